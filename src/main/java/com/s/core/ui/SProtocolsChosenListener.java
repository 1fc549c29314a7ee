/*
 * Callback for the consent choice: true on accept, false on refuse.
 */
package com.s.core.ui;

public interface SProtocolsChosenListener {
    public void ChosenResult(boolean result);
}
