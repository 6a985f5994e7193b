/*
 * Stand-in for Google Play services' exception for Play services that the user can repair (not
 * served by Maven Central).
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String msg) {
        super(msg);
    }
}
