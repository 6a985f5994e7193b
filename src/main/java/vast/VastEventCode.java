/*
 * Fixed VAST event codes as shared constant instances; toString yields the bare number, so SHOWN
 * prints "300".
 */
package vast;

import androidx.annotation.NonNull;

public class VastEventCode {

    public final int code;

    /**
     * The constructor is public, so other codes can be made; equals is not overridden, so
     * instances compare by identity.
     */
    public VastEventCode(int code) {
        this.code = code;
    }

    /**
     * Codes group by hundreds: 1xx load, 3xx show lifecycle, 4xx click and reward, 600 error, 900
     * dismiss.
     */
    public static final VastEventCode LOADED = new VastEventCode(100);
    public static final VastEventCode LOAD_FAILED = new VastEventCode(101);
    public static final VastEventCode SHOWN = new VastEventCode(300);
    public static final VastEventCode SHOW_FAILED = new VastEventCode(301);
    public static final VastEventCode CLOSED = new VastEventCode(302);
    public static final VastEventCode COMPLETED = new VastEventCode(303);
    public static final VastEventCode CLICKED = new VastEventCode(403);
    public static final VastEventCode REWARDED = new VastEventCode(405);
    public static final VastEventCode ERROR = new VastEventCode(600);
    public static final VastEventCode DISMISSED = new VastEventCode(900);

    @NonNull
    @Override
    public String toString() {
        return String.format("%s", code);
    }
}
