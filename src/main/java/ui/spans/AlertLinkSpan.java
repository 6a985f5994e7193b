/*
 * Clickable text span that passes every click, with the clicked view and the fixed value 1000, to
 * the Gdpr3Page it was built with.
 */
package ui.spans;

import android.text.style.ClickableSpan;
import android.view.View;

import com.common.ui.customAlert.Gdpr3Page;

public class AlertLinkSpan extends ClickableSpan {
    public final Gdpr3Page alert;

    public AlertLinkSpan(Gdpr3Page alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View widget) {
        alert.onLinkClicked(widget, 1000);
    }
}
