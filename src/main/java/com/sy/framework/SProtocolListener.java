/*
 * Callback fired when protocol agreement is confirmed, freshly or from storage.
 */
package com.sy.framework;

public interface SProtocolListener {
    void onAccepted();
}
