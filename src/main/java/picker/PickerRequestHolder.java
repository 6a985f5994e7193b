package picker;

import android.content.Context;

/**
 * What a file-selector request needs when its result comes back to ProxyActivityResultFragment:
 * the context, the accepted file suffixes (or MIME types) and the request kind.
 */
public class PickerRequestHolder {
    public final Context context;
    public final String[] suffixes;
    public final int kind;

    public PickerRequestHolder(Context context, String[] suffixes, int kind) {
        this.context = context;
        this.suffixes = suffixes;
        this.kind = kind;
    }
}
