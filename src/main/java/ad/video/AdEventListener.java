/*
 * Callbacks for an ad being shown: click, close, completion, display, reward and show failure.
 */
package ad.video;

public interface AdEventListener {
    void onClick();

    void onClose();

    void onComplete();

    void onDisplay();

    void onReward();

    void onShowError();
}
