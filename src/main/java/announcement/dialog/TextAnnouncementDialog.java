/*
 * Shows an announcement's title and HTML body in a non-cancelable window sized from the screen,
 * and hides the title when it is empty. Links in the body are replaced with spans that open the
 * URL in another app only when one can handle it, drawn in the link color without underline. The
 * close view is wired to the shared close handling in the base dialog.
 */
package announcement.dialog;

import app.ads.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.safedk.android.utils.Logger;

public class TextAnnouncementDialog extends AnnouncementDialog {

    public TextAnnouncementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(context.getResources().getIdentifier("layout_announcement_text_dialog", "layout", context.getPackageName()));
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int defaultDesignWidth300DP = AppUtils.dpToPx(context, 300.0F);
        int defaultDesignHeight400DP = AppUtils.dpToPx(context, 400.0F);
        int windowWidth = defaultDesignWidth300DP;
        int windowHeight = defaultDesignHeight400DP;
        // Used only in portrait; landscape widens the height by a fixed 1.27 instead of dividing
        // by this ratio.
        float aspectRatio = 0.75f; //宽比上高
        if (screenWidth <= screenHeight && screenWidth > 0) {//竖屏
            windowWidth = (int) (displayMetrics.widthPixels * 0.83);
            // Example: a 1080 px wide portrait screen gives width 896 and height
            // (int)(896/0.75)=1194.
            windowHeight = (int) (windowWidth / aspectRatio);
        } else if (screenHeight <= screenWidth && screenHeight > 0) {//横屏
            windowHeight = (int) (displayMetrics.heightPixels * 0.83);
            // Example: a 1080 px tall landscape screen gives height 896 and width
            // (int)(896*1.27)=1137.
            windowWidth = (int) (windowHeight * 1.27f);
        }
        // With no usable screen size the 300 by 400 dp defaults remain; the result is then clamped
        // to the screen.
        windowHeight = windowHeight <= screenHeight ? windowHeight : screenHeight;
        windowWidth = windowWidth <= screenWidth ? windowWidth : screenWidth;
        windowParams.width = windowWidth;
        windowParams.height = windowHeight;
        windowParams.dimAmount = 0.8f;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.CENTER);

        int announcementTitleId = context.getResources().getIdentifier("announcement_title", "id", context.getPackageName());
        int announcementContentId = context.getResources().getIdentifier("announcement_content", "id", context.getPackageName());
        int announcementCloseBtn = context.getResources().getIdentifier("announcement_click", "id", context.getPackageName());

        TextView announcementTitle = findViewById(announcementTitleId);
        TextView announcementContent = findViewById(announcementContentId);
        View announcementCloseBtnView = findViewById(announcementCloseBtn);
        String title = "";
        String content = "";
        // Without an announcement both strings stay empty, so the body renders blank and the title
        // is hidden below.
        if (super.announcement != null) {
            title = super.announcement.getData().getAnnouncementInfoDTO().getAnnouncementTitle();
            content = super.announcement.getData().getAnnouncementInfoDTO().getAnnouncementContent();
        }
        Spanned htmlContent = Html.fromHtml(content);
        announcementTitle.setText(title);
        announcementContent.setText(htmlContent);
        // LinkMovementMethod lets the TextView dispatch taps to clickable spans, which the
        // replacement spans below rely on.
        announcementContent.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence charSequence = announcementContent.getText();
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable spannable = (Spannable) charSequence;
            // URL spans are read from the original text, whose spans stay intact after the copy's
            // spans are cleared.
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
            //移除之前的URLSpan
            builder.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                UrlClickableSpan clickableSpan = new UrlClickableSpan(urlSpan.getURL(), context);
                // Each replacement covers the same range as the link it replaces;
                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at its end join the span.
                builder.setSpan(clickableSpan, spannable.getSpanStart(urlSpan),
                        spannable.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            announcementContent.setText(builder);
        }
        if (TextUtils.isEmpty(title)) {
            announcementTitle.setVisibility(View.GONE);
        }
        announcementCloseBtnView.setOnClickListener(new DialogCloseClickListener(this));
    }

    /**
     * Clickable link that opens its URL through an ACTION_VIEW intent from the given context.
     */
    public static class UrlClickableSpan extends ClickableSpan {
        public Context context;
        public String url;

        public UrlClickableSpan(String url, Context context) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starting only when some app resolves the intent avoids ActivityNotFoundException for
            // URLs nothing can open.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startContextActivity( context, intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Keeps the theme's link color but drops the default underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
         /**
          * Logs a fixed marker, then starts the intent; a null intent returns after logging
          * without starting anything.
          */
         public static void startContextActivity(Context context,Intent intent) {
          Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
          if (intent == null) return;
         context.startActivity(intent);
        }
    }
}
