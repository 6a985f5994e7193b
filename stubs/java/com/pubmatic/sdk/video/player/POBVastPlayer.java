// Stand-in for the PubMatic SDK's VAST video player view (the SDK is not served; scrambled names as the callers spell
// them): a plain frame whose context can be moved between the showing activity and the application, with its video
// player RwLIt, whether it plays on coming to the foreground, and the settings a renderer factory gives it (the player
// is not rebuilt; nothing plays).
package com.pubmatic.sdk.video.player;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.models.POBDeviceInfo;

import ads.vast.VastConfig;
import app.adsize.AdSize2;

public class POBVastPlayer extends FrameLayout {

    // Default value the renderer factory reads.
    public static int DHst;

    public enum Linearity {
        LINEAR
    }

    public final VastConfig config;
    public String placementType;
    public POBDeviceInfo deviceInfo;
    public int maxWrapperThreshold;
    public Linearity linearity;
    public boolean skipabilityEnabled;
    public boolean showEndCardOnSkip;
    public boolean fscEnabled;
    public boolean learnMoreButton;
    public String bidBundleId;
    public AdSize2 endCardSize;

    public POBVideoPlayer RwLIt;

    public boolean autoPlayOnForeground;

    public POBVastPlayer(Context context, VastConfig config) {
        super(context);
        this.config = config;
    }

    public void setPlacementType(String placementType) {
        this.placementType = placementType;
    }

    public void setDeviceInfo(POBDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMaxWrapperThreshold(int maxWrapperThreshold) {
        this.maxWrapperThreshold = maxWrapperThreshold;
    }

    public void setLinearity(Linearity linearity) {
        this.linearity = linearity;
    }

    public void setSkipabilityEnabled(boolean enabled) {
        skipabilityEnabled = enabled;
    }

    public void setShowEndCardOnSkip(boolean show) {
        showEndCardOnSkip = show;
    }

    public void setFSCEnabled(boolean enabled) {
        fscEnabled = enabled;
    }

    public void setEnableLearnMoreButton(boolean enabled) {
        learnMoreButton = enabled;
    }

    public void setBidBundleId(String bundleId) {
        bidBundleId = bundleId;
    }

    public void setEndCardSize(AdSize2 size) {
        endCardSize = size;
    }

    public void setAutoPlayOnForeground(boolean autoPlay) {
        autoPlayOnForeground = autoPlay;
    }

    // Resumes the video on coming to the foreground (nothing plays in the stand-in).
    public void Bu() {
    }

    public void setBaseContext(Context context) {
        if (getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(context);
        }
    }
}
