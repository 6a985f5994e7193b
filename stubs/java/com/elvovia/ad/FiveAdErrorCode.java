// Stand-in for the Five ad SDK's error codes.
package com.elvovia.ad;

public enum FiveAdErrorCode {
    NO_AD(5), INVALID_STATE(9), BAD_APP_ID(13);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
