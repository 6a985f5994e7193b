/*
 * Response callback that discards both results; each method only checks that SdkCore.getInstance()
 * is non-null.
 */
package ads.network;

import java.util.Objects;

public final class NoOpCallback implements HttpRequestTask.ResponseCallback {
    @Override
    public final void onSuccess(String data) {
        Objects.requireNonNull(SdkCore.getInstance());
    }

    @Override
    public final void onError(int code, Throwable msg) {
        Objects.requireNonNull(SdkCore.getInstance());
    }
}
