/*
 * Hosts an ad at a fixed pixel size. Each constructor converts the dp values from getAdWidth and
 * getAdHeight (320 by 50 unless overridden) to pixels through DensityUtil. setAdSize can replace
 * that size later. onMeasure forces both the container and its ordinary children to that size,
 * while AdChoiceView children are measured with an unspecified-mode spec instead.
 */
package ads.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adsize.AdSize2;

import com.net.ad.view.AdChoiceView;

public class AdContainerView extends FrameLayout {
    private AdSize2 mAdSize;

    public AdContainerView(@NonNull Context context) {
        super(context);
        mAdSize = new AdSize2(DensityUtil.dpToPx(context,getAdWidth()),DensityUtil.dpToPx(context,getAdHeight()));
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mAdSize = new AdSize2(DensityUtil.dpToPx(context,getAdWidth()),DensityUtil.dpToPx(context,getAdHeight()));
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAdSize = new AdSize2(DensityUtil.dpToPx(context,getAdWidth()),DensityUtil.dpToPx(context,getAdHeight()));
    }

    @SuppressLint("NewApi")
    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mAdSize = new AdSize2(DensityUtil.dpToPx(context,getAdWidth()),DensityUtil.dpToPx(context,getAdHeight()));
    }

    /**
     * Every constructor calls this and getAdHeight. An override therefore runs before the
     * subclass's own fields are set and must not read them.
     */
    public int getAdWidth(){
        return 320;
    }

    public int getAdHeight(){
        return 50;
    }
    /**
     * requestLayout makes the new size take effect on the next measure pass.
     */
    public void setAdSize(AdSize2 adSize){
        mAdSize = adSize;
        requestLayout();
    }

    /**
     * The parent's measure specs never decide this view's size. With an mAdSize of 640 by 100,
     * each non-AdChoiceView child gets EXACTLY specs of 640 and 100, and the container reports
     * 640×100.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            int measureWidth;
            int measureHeight;
            if (child instanceof AdChoiceView) {
                measureWidth = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
                measureHeight = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
            } else {
                measureWidth = MeasureSpec.makeMeasureSpec(mAdSize.width, MeasureSpec.EXACTLY);
                measureHeight = MeasureSpec.makeMeasureSpec(mAdSize.height, MeasureSpec.EXACTLY);
            }
            measureChild(child, measureWidth, measureHeight);
        }
        setMeasuredDimension(mAdSize.width, mAdSize.height);
    }
}
