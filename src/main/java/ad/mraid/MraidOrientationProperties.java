/*
 * Holds the MRAID orientation settings: whether orientation may change and which orientation is
 * forced. The forced orientation is a plain int code that is turned into a label only when the
 * object is printed.
 */
package ad.mraid;

import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.TextBuilders;

/**
 * MRAID元属性的方向进行交互
 */

public final class MraidOrientationProperties {
    /**
     * Both fields are public and mutable, so callers may change them after construction.
     */
    public boolean allowOrientationChange;
    public int forceOrientation;

    public MraidOrientationProperties(boolean allowOrientationChange2, int forceOrientation2) {
        this.allowOrientationChange = allowOrientationChange2;
        this.forceOrientation = forceOrientation2;
    }

    @Override
    public String toString() {
        String orientation;
        StringBuilder newBuilder = TextBuilders.newBuilder("MRAIDOrientationProperties{allowOrientationChange=");
        newBuilder.append(this.allowOrientationChange);
        newBuilder.append(", forceOrientation=");
        // Codes map as 0 to "portrait", 1 to "landscape" and 2 to "none", and any other value,
        // such as -1 or 5, prints as "error".
        int i = this.forceOrientation;
        if (i == 0) {
            orientation = "portrait";
        } else if (i == 1) {
            orientation = "landscape";
        } else if (i != 2) {
            orientation = "error";
        } else {
            orientation = "none";
        }
        // The builder, the chosen label and a closing brace are handed to MiscUtils.concatChar to
        // form the returned text.
        return MiscUtils.concatChar(newBuilder, orientation, '}');
    }
}
