/*
 * An unchecked error whose message names the unregistered permission, or gives a general message
 * when the name is null.
 */
package com.s.xx.permissions;

class ManifestRegisterException extends RuntimeException{

    ManifestRegisterException(String name) {
        super(name == null ? "No permissions are registered in the manifest file" : name + ": Permissions are not registered in the manifest file");
    }
}
