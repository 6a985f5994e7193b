/*
 * Contract for reporting a failure as an integer code plus a message.
 */
package app.callback2;

public interface ErrorCallback {

    void onError(int code, String errorString);

}
