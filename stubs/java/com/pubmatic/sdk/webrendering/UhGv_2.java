// Stand-in for the PubMatic SDK's web-rendering view helper (the SDK is not served; scrambled names as the callers spell
// them): nq makes a close button in the top right corner with the given id and image.
package com.pubmatic.sdk.webrendering;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class UhGv_2 {

    public static ImageView nq(Context context, int id, int drawable) {
        ImageView button = new ImageView(context);
        button.setId(id);
        button.setImageResource(drawable);
        button.setContentDescription("Close");
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        button.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return button;
    }
}
