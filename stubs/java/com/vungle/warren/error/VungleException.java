// Stand-in for the Vungle SDK's com.vungle.warren.error.VungleException (a load or play error).
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
