package app.crop;

/**
 * onSingleTap also fires on any touch while no image is set.
 */
public interface ZoomListener {

    /**
     * Flinging downwards
     */
    void onFlingDismiss();

    /**
     * Long pressing
     */
    void onLongPress();

    /**
     * Tapping
     */
    void onSingleTap();

}
