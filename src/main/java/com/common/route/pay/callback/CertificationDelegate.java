package com.common.route.pay.callback;

public interface CertificationDelegate {
    /**
     * Outcome of the real-name certification started from the pay module.
     */
    void onSuccess(boolean def);
    void onFailed(int code, String msg);
    void onSkip(int code);
}
