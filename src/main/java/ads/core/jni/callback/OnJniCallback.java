package ads.core.jni.callback;

/**
 * Receives the answer of a JniCallbacks call.
 */
public interface OnJniCallback {

    void onCallback(String result);
}
