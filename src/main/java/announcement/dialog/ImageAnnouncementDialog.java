/*
 * Shows an announcement as a full image decoded from a PNG in the app's external files directory.
 * The window is sized to the picture's aspect ratio plus room for a close button. Back presses and
 * outside taps don't close it; the close view routes to the shared close handling in the base
 * dialog.
 */
package announcement.dialog;

import app.ads.AppUtils;

import app.ads.dispatch.MiscUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;
import java.math.BigDecimal;

public class ImageAnnouncementDialog extends AnnouncementDialog {

    public String imageName;

    public ImageAnnouncementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(context.getResources().getIdentifier("layout_announcement_image_dialog", "layout", context.getPackageName()));
        setCancelable(false);

        File localFile = new File(context.getExternalFilesDir(null), MiscUtils.concatTwo(new StringBuilder(), imageName, ".png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile fills options.outWidth and outHeight with the image size, and the sizing
        // below depends on them.
        Bitmap bitmap = BitmapFactory.decodeFile(localFile.getPath(), options);
        int imageOwn = options.outWidth;
        int imageHigh = options.outHeight;
        BigDecimal imageOwnBigDecimal = new BigDecimal(Double.toString(imageOwn));
        BigDecimal imageHighBigDecimal = new BigDecimal(Double.toString(imageHigh));
        // Width over height, rounded half-up to two decimals: for example, 1080 by 1920 gives
        // 0.5625, stored as 0.56.
        float aspectRatio = Double.valueOf(imageOwnBigDecimal.divide(imageHighBigDecimal,2,BigDecimal.ROUND_HALF_UP).doubleValue()).floatValue();
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int defaultDesignWidth300DP = AppUtils.dpToPx(context, 300.0F);
        int defaultDesignHeight400DP = AppUtils.dpToPx(context, 400.0F);
        // Extra height reserved for the button area. It is added to the image height in portrait
        // and subtracted before scaling in landscape.
        int fixPictureButton = AppUtils.dpToPx(context, 60.0F);
        int windowWidth = defaultDesignWidth300DP;
        int windowHeight = defaultDesignHeight400DP;
        if (screenWidth <= screenHeight && screenWidth > 0) {//竖屏
            windowWidth = (int) (screenWidth * 0.83);
            // Example: a 1080 px wide portrait screen gives width (int)(1080*0.83)=896. With ratio
            // 0.56 and a 180 px button area, the height is 1600+180=1780.
            windowHeight = (int) (windowWidth / aspectRatio) + fixPictureButton;
        } else if (screenHeight <= screenWidth && screenHeight > 0) {//横屏
            windowHeight = (int) (screenHeight * 0.83);
            // Example: a 1080 px tall landscape screen gives height 896 and width
            // (int)((896-180)*0.56)=400.
            windowWidth = (int) ((windowHeight - fixPictureButton) * aspectRatio);
        }
        // If neither branch ran, the 300 by 400 dp defaults remain; either way the window is
        // clamped so it never exceeds the screen.
        windowHeight = windowHeight <= screenHeight ? windowHeight : screenHeight;
        windowWidth = windowWidth <= screenWidth ? windowWidth : screenWidth;
        windowParams.width = windowWidth;
        windowParams.height = windowHeight;
        windowParams.dimAmount = 0.8f;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.CENTER);

        int contentImg = context.getResources().getIdentifier("announcement_image", "id", context.getPackageName());
        int announcementCloseBtn = context.getResources().getIdentifier("announcement_click", "id", context.getPackageName());

        ImageView announcementImg = findViewById(contentImg);
        View announcementCloseBtnView = findViewById(announcementCloseBtn);
        announcementImg.setImageBitmap(bitmap);
        announcementCloseBtnView.setOnClickListener(new ImageDialogCloseListener(this));
    }
}
