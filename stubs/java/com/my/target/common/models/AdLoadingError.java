// Stand-in for the myTarget SDK load error value handed to onNoAd.
package com.my.target.common.models;

public class AdLoadingError implements IAdLoadingError {

    private final String message;

    public AdLoadingError(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
