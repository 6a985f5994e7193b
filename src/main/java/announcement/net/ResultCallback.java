/*
 * Receives either a success value, or a failure code and message.
 */
package announcement.net;

public interface ResultCallback<T> {
    void onSuccess(T response);
    void onFailed(String code, String msg);
}
