/*
 * Stand-in for the element style of the explorestack IAB library (Appodeal SDK, not served): the look and place
 * of a control drawn over an ad (close button, countdown, progress). Unset values are null; sizes are in dp.
 */
package com.explorestack.iab.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class IabElementStyle {

    public String style;
    public Boolean visible;
    public Float opacity;
    public Integer width;
    public Integer height;
    public Integer gravity;
    public Integer margin;
    public Integer padding;

    /** This style with each value that other sets put over it. */
    public IabElementStyle copyWith(IabElementStyle other) {
        IabElementStyle copy = new IabElementStyle();
        copy.style = style;
        copy.visible = visible;
        copy.opacity = opacity;
        copy.width = width;
        copy.height = height;
        copy.gravity = gravity;
        copy.margin = margin;
        copy.padding = padding;
        if (other != null) {
            if (other.style != null) copy.style = other.style;
            if (other.visible != null) copy.visible = other.visible;
            if (other.opacity != null) copy.opacity = other.opacity;
            if (other.width != null) copy.width = other.width;
            if (other.height != null) copy.height = other.height;
            if (other.gravity != null) copy.gravity = other.gravity;
            if (other.margin != null) copy.margin = other.margin;
            if (other.padding != null) copy.padding = other.padding;
        }
        return copy;
    }

    public String getStyle() {
        return style;
    }

    public boolean isVisible() {
        return visible == null || visible;
    }

    public float getOpacity() {
        return opacity == null ? 1f : opacity;
    }

    public int getWidth(Context context) {
        return width == null ? ViewGroup.LayoutParams.WRAP_CONTENT : px(context, width);
    }

    public int getHeight(Context context) {
        return height == null ? ViewGroup.LayoutParams.WRAP_CONTENT : px(context, height);
    }

    public void applyAlignment(FrameLayout.LayoutParams params) {
        params.gravity = gravity();
    }

    public void applyRelativeAlignment(RelativeLayout.LayoutParams params) {
        int g = gravity();
        int h = g & Gravity.HORIZONTAL_GRAVITY_MASK;
        int v = g & Gravity.VERTICAL_GRAVITY_MASK;
        if (h == Gravity.CENTER_HORIZONTAL) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (h == Gravity.RIGHT || (g & Gravity.END) == Gravity.END) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (v == Gravity.CENTER_VERTICAL) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (v == Gravity.BOTTOM) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
    }

    public void applyMargin(Context context, ViewGroup.MarginLayoutParams params) {
        int m = margin == null ? 0 : px(context, margin);
        params.setMargins(m, m, m, m);
    }

    public void applyPadding(Context context, View view) {
        int p = padding == null ? 0 : px(context, padding);
        view.setPadding(p, p, p, p);
    }

    private int gravity() {
        return gravity == null ? Gravity.TOP | Gravity.START : gravity;
    }

    private static int px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
