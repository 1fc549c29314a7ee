/*
 * Callback reporting either success or the list of denied permissions.
 */
package com.s.xx.permissions;

import java.util.List;

public interface PermissionListener {

     void onRequestSuccess();

     void onRequestFailed(List<String> denied);

}
