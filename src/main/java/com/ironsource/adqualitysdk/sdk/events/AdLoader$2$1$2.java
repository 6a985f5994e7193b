/*
 * Task whose execute passes the value given at construction to the callback's onResult; fetch uses
 * it to deliver a freshly cached result.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class AdLoader$2$1$2 extends Task2 {
    private ResultCallback callback;
    private String value;

    public AdLoader$2$1$2(ResultCallback callback, String key, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void execute() {
        this.callback.onResult(this.value);
    }
}
