/*
 * Click handler that dismisses the FullscreenDialog it was built with on every tap, so any cleanup
 * in that dialog's dismiss override also runs.
 */
package app.ads3;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final FullscreenDialog dialog;

    public CloseClickListener(FullscreenDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
