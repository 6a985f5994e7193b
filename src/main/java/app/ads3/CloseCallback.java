/*
 * Callback pair that implementers use to react to opening and closing.
 */
package app.ads3;

public interface CloseCallback {
    void onOpen();
    void onClose();
}
