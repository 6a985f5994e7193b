/*
 * Shows a full-screen consent dialog that cannot be cancelled. It inflates a portrait or landscape
 * layout and binds the shared title, subtitle, confirm button, look-more button and bottom tip.
 * Subclasses fill contentFrame in inflateContent. createContentView binds the views and wires the
 * buttons, then calls inflateContent, then shrinks the layout on short screens. A button click
 * reports id 1 (confirm) or 2 (look more) to pageListener. The dialog closes only when the
 * listener's itemClick returns true. The static strokeColor recolours the confirm button for every
 * instance.
 */
package com.common.ui.customAlert;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.gdpr.R;

import app.core.AppHelper;
import layout.ScaleHelper;

import java.util.Objects;

public class GdprAlertDialog extends AlertPage {
    /**
     * Shared by all instances. When empty, the button keeps its drawable's own colours. Otherwise
     * Color.parseColor must accept it, or it throws IllegalArgumentException.
     */
    public static String strokeColor = "";

    public TextView titleView;
    public TextView subTitle;
    public Button confirmButton;
    public Button lookMoreButton;
    public TextView bottomTips;

    public FrameLayout contentView;
    /**
     * The slot that subclasses inflate their page body into, from inflateContent.
     */
    public FrameLayout contentFrame;

    /**
     * titleView must already be bound when super returns, because it is read right here. In
     * landscape the title gets a bottom margin of 10dp, rounded to pixels. For example, density 3
     * gives 10*3+0.5, which becomes 30px.
     */
    public GdprAlertDialog(Context context, PageListener listener) {
        super(context, listener);
        if(!isPortrait()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            int dpPixelPerInch = 10;
            float scale = getActivity().getResources().getDisplayMetrics().density;
            int pix = (int) (dpPixelPerInch * scale + 0.5f);
            params.bottomMargin = pix;
            titleView.setLayoutParams(params);
        }
    }

    @Override
    public int getLayoutId() {
        if(isPortrait()) {
            return R.layout.gdpr_page_main;
        }
        else {
            return R.layout.gdpr_page_main_l;
        }
    }

    /**
     * Looks up the layout containers by id in the inflated tree and scales them together with the
     * bound views. The landscape layout also has a container lll that gets scaled. Subclasses call
     * this first, then add their own views.
     */
    public void applyScale(float scale, View parentView) {
        LinearLayout mainContainer = parentView.findViewById(R.id.contentV_L);
        ImageView imageView = parentView.findViewById(R.id.imageV);
        LinearLayout titleLL = parentView.findViewById(R.id.titleLL);
        LinearLayout bottomLayoutL = parentView.findViewById(R.id.bottom_l);
        applyScaleToViews(scale, mainContainer, imageView, titleLL, titleView, subTitle, bottomTips, bottomLayoutL, confirmButton, lookMoreButton);
        if(!isPortrait()) {
            LinearLayout titlell = parentView.findViewById(R.id.lll);
            applyScaleToViews(scale, titlell);
        }
    }

    /**
     * Called by createContentView after the shared views and click listeners are set. Overrides
     * call super first. requireNonNull throws NullPointerException if AppHelper has no instance.
     */
    public void inflateContent() {
        Objects.requireNonNull(AppHelper.getInstance());
        AppHelper.getBoolean("SwitchGdprAppToGame", false);
    }

    @Override
    public View createContentView(Context context) {
        View parentView = View.inflate(context, getLayoutId(), null);
        contentView = parentView.findViewById(R.id.contentV);

        RelativeLayout fatherView = parentView.findViewById(R.id.fatherView);
        contentFrame = parentView.findViewById(R.id.contentFrameView);

        titleView = contentView.findViewById(R.id.title);
        subTitle = contentView.findViewById(R.id.subTitle);
        confirmButton = contentView.findViewById(R.id.confirmBtn);
        // Must run after confirmButton is bound, because it reads the button's background
        // drawable.
        applyButtonColor();
        lookMoreButton = contentView.findViewById(R.id.lookMoreBtn);
        bottomTips = contentView.findViewById(R.id.bottomTips);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick2(v, 1);
            }
        });
        lookMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick2(v, 2);
            }
        });
        // inflateContent runs before the scaling step, so the views a subclass inflates exist when
        // its applyScale override looks them up.
        inflateContent();
        // shrink the views on screens lower than the layout's reference height (in dp)
        if(isPortrait()) {
            int heightDp = getScreenHeightDp(getActivity());
            if(heightDp < 763) {
                // The scale is the screen height over the 763dp reference. A 700dp-tall portrait
                // screen gives 700/763, about 0.917. Screens of 763dp or more are not scaled.
                float scale = (float) (heightDp * 1.0 / 763);
                applyScale(scale, parentView);
            }
        }
        else {
            int heightDp = getScreenHeightDp(getActivity());
            if(heightDp < 360) {
                // Landscape uses a 360dp reference, so a 320dp-high screen scales by 320/360,
                // about 0.889.
                float scale = (float) (heightDp * 1.0 / 360);
                applyScale(scale, parentView);
            }
        }
        return parentView;
    }

    /**
     * Converts the pixel height to dp and rounds to the nearest integer. For example, 2340px at
     * density 3 gives 780dp.
     */
    public int getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        int heightPixels = dm.heightPixels;
        return (int) (heightPixels / density + 0.5f);
    }

    /**
     * Falls back to portrait when there is no activity, which also decides which layout
     * getLayoutId returns.
     */
    public boolean isPortrait() {
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        if(getActivity() != null) {
            Configuration mConfiguration = getActivity().getResources().getConfiguration(); //获取设置的配置信息
            orientation = mConfiguration.orientation;
        }
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void applyScaleToViews(float scale, View... views) {
        for(View item : views) {
            ScaleHelper.applyScale(scale, item);
        }
    }

    /**
     * Only the drawable for the button's current state is recoloured; the other states of the
     * StateListDrawable keep their colours. The cast requires the background to be a
     * StateListDrawable. Stroke and fill use the same colour, so the 1px border blends into the
     * fill.
     */
    public void applyButtonColor() {
        if(!TextUtils.isEmpty(strokeColor)) {
            StateListDrawable drawable = (StateListDrawable)confirmButton.getBackground(); //默认
            Drawable current = drawable.getCurrent();
            if (current instanceof GradientDrawable){
                GradientDrawable gradientDrawable = (GradientDrawable) current;
                int c = Color.parseColor(strokeColor);
                gradientDrawable.setStroke(1, c);  //设置边框宽度以及颜色
                gradientDrawable.setColor(c);  //设置背景色
            }
        }
    }

    /**
     * The listener decides whether the click closes the dialog. On true, it is told through
     * viewDismiss before the dialog itself is dismissed. On false, the dialog stays open.
     */
    public void onItemClick2(View view, int buttonId) {
        if(pageListener.itemClick(view.getId(), buttonId)) {
            pageListener.viewDismiss();

            if(dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Back presses do not close the dialog, and neither do outside touches (below). The only way
     * out is a button click that the listener accepts.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onFullScreenUnsupported() {
    }
}
