package com.net.api;

import app.ads.dispatch.TextBuilders;

import ads.network.AdContainerView;
import ads.network.AdLoader2;
import ads.network.AdLog2;
import ads.network.AdRequest2;
import ads.network.AdSdk;
import ads.network.DensityUtil;
import ads.network.NativeAdLoader2;
import ads.network.OfferLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adsize.AdSize2;

import java.util.Objects;

/**
 * This class is used to display native ads.
 * You can create NetNativeView and add it to your layout files, or create it from code.
 * {@link #setPlacementId(String)} is special for NetNativeView. it is used to set placement id.
 * After all the necessary steps have been set up, start loading ads by using {@link #loadAd()}.
 * @see NetNativeAdListener
 */
public final class NetNativeView extends AdContainerView implements INativeView {

	/**
	 * Created lazily by setPlacementId or setNativeAdListener. While it is null, loadAd does
	 * nothing and the getters return defaults.
	 */
	private NativeAdLoader2 mViewAdControl;
	/**
	 * Stays -1 until the first layout with non-zero width. onAddView ignores sizes before then.
	 */
	private int containerWidth =-1;

	/**
	 * get ecpm of current ad
	 * @return ecpm
	 */
	public double getEcpm(){
		if(mViewAdControl != null && mViewAdControl.currentAd!=null){
			return mViewAdControl.currentAd.ecpm;
		}
		// Returns 0 when no ad is loaded.
		return 0;
	}

	/**
	 * get placement id
	 * @return placement id
	 */
	public String getPlacementId(){
		return mViewAdControl==null?null:mViewAdControl.placementId;
	}


	/**
	 * Start loading native ads.
	 */
	public void loadAd() {
		if (mViewAdControl != null) {
			AdLog2.log(TextBuilders.newBuilder("native loading, id = ").append(mViewAdControl.placementId).toString());
			if (AdSdk.getInstance().inited) {
				// An already available ad is reported as loaded without sending a new request.
				if (mViewAdControl.isAdAvailable()) {
					if (mViewAdControl.listener != null) {
						mViewAdControl.listener.onAdLoaded(mViewAdControl.placementId);
					}
					return;
				}
				String errorMsg = null;
				int errorCode = 1001;
				// appId is checked before placementId. Both failures use code 1003.
				if (TextUtils.isEmpty(AdSdk.getInstance().appId)) {
					errorMsg = "appId is empty";
					errorCode = 1003;
				} else if (TextUtils.isEmpty(mViewAdControl.placementId)) {
					errorMsg = "placementId is empty";
					errorCode = 1003;
				}

				if (errorMsg != null) {
					mViewAdControl.reportError(errorCode, errorMsg);
					return;
				}

				String appId = AdSdk.getInstance().appId;
				String channel = AdSdk.getInstance().channel;
				String placementId = mViewAdControl.placementId;
				Objects.requireNonNull(AdSdk.getInstance());
				Objects.requireNonNull(AdSdk.getInstance());
				boolean debug = AdSdk.getInstance().adDebug;
				AdRequest2.AdRequestBuilder builder = new AdRequest2.AdRequestBuilder();
				builder.appId = appId;
				builder.channel = channel;
				builder.placementId = placementId;
				builder.versionCode = 36;
				builder.versionName = "3.7.6.6";
				builder.debug = debug;
				// ad type of native ads
				builder.adType = 3;
				AdRequest2 request = new AdRequest2(builder);

				OfferLoader holder = new OfferLoader(mViewAdControl.context, request);
				// The loader receives the result of the offer request.
				holder.listener = mViewAdControl;
				AdLoader2.start(holder);

				return;
			}
			// Reached only when the SDK has not been initialized.
			mViewAdControl.reportError(1004, "sdk is not initialized");
		}
	}

	/**
	 * set NativeAdListener to listen ad load state
	 * @param listener listener for ad load state
	 */
	public void setNativeAdListener(NetNativeAdListener listener) {
		if (mViewAdControl == null) {
			mViewAdControl = new NativeAdLoader2(getContext(), this);
		}
		mViewAdControl.listener = listener;
	}

	/**
	 * set placement id
	 * @param id placement id
	 */
	public void setPlacementId(String id) {
		if (mViewAdControl == null) {
			mViewAdControl = new NativeAdLoader2(getContext(), this);
		}
		// Only this setter binds the view into the loader.
		mViewAdControl.nativeView=this;
		mViewAdControl.placementId = id;
	}

	public NetNativeView(@NonNull Context context) {
		this(context, null);
	}

	public NetNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2).
		setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
	}

	@SuppressLint("NewApi")
	public NetNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Unlike the other constructors, this one sets no layout params.
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void destroy() {
	}

	/**
	 * check to see if an ad has successfully loaded
	 *
	 * @return if the ad is ready
	 */
	public boolean isReady() {
		return mViewAdControl != null && mViewAdControl.isAdAvailable();
	}

	private int layoutLeft, layoutRight, layoutTop, layoutBottom;

	@Override
	public void onAddView(String size,String tip) {
		if(containerWidth==-1){
			return;
		}
		int adWidth=Integer.parseInt(size.split("x")[0]);
		int adHeight=Integer.parseInt(size.split("x")[1]);
		int width=containerWidth;
		int tempHeight=(int)(adHeight/(float)adWidth*width);
		TextPaint textPaint=new TextPaint();
		textPaint.setTextSize(DensityUtil.dipToPx(getContext(),13));
		float dimension=textPaint.measureText("A");
		// Estimated tip lines times the width of "A", used as the line height. The 0.999 roughly
		// rounds the line count up. Example: "A" is 20 px, the tip has 45 characters, width 600:
		// (1.5 + 0.999) * 20 gives 49. An empty tip adds nothing.
		int dimensionHeight=tip.isEmpty()?0:(int)((tip.length()*dimension/width+0.999)*dimension);
		int btnHeight=DensityUtil.dipToPx(getContext(),120);
		setAdSize(new AdSize2(containerWidth,tempHeight+dimensionHeight+btnHeight));
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int width = right - left;
		// Zero-width passes are skipped so that containerWidth records a real width.
		if (width == 0) {
			return;
		}
		int consumedWidth =containerWidth;
		// Only the first measured width is kept. Later width changes do not update containerWidth.
		if (consumedWidth == -1) {
			containerWidth=width;
			layoutLeft = left;
			layoutRight = right;
			layoutTop = top;
			layoutBottom = bottom;
			// Placeholder height of 10 until onAddView computes the real size.
			setAdSize(new AdSize2(width,10));
		}

	}
}
