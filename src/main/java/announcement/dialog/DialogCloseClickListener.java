/*
 * Routes clicks on the text announcement dialog's close view to its onCloseClicked handling.
 */
package announcement.dialog;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {

    public final TextAnnouncementDialog dialog;

    public DialogCloseClickListener(TextAnnouncementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCloseClicked();
    }
}
