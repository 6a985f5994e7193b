// Stand-in for the BidMachine SDK native ad data holder.
package io.bidmachine.nativead;

import io.bidmachine.ImageDataImpl;

public class NativeNetworkAdapter {

    private String title;
    private String description;
    private String callToAction;
    private float rating;
    private ImageDataImpl icon;
    private ImageDataImpl mainImage;
    private String videoUrl;
    private String videoAdm;
    private String clickUrl;
    private boolean networkControlLoadingAssets;

    public NativeNetworkAdapter setTitle(String title) {
        this.title = title;
        return this;
    }

    public NativeNetworkAdapter setDescription(String description) {
        this.description = description;
        return this;
    }

    public NativeNetworkAdapter setCallToAction(String callToAction) {
        this.callToAction = callToAction;
        return this;
    }

    public NativeNetworkAdapter setRating(float rating) {
        this.rating = rating;
        return this;
    }

    public NativeNetworkAdapter setIcon(ImageDataImpl icon) {
        this.icon = icon;
        return this;
    }

    public NativeNetworkAdapter setMainImage(ImageDataImpl mainImage) {
        this.mainImage = mainImage;
        return this;
    }

    public NativeNetworkAdapter setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public NativeNetworkAdapter setVideoAdm(String videoAdm) {
        this.videoAdm = videoAdm;
        return this;
    }

    public NativeNetworkAdapter setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public NativeNetworkAdapter setNetworkControlLoadingAssets(boolean networkControl) {
        this.networkControlLoadingAssets = networkControl;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoAdm() {
        return videoAdm;
    }

    /**
     * Always false in this stub, even with a video url or markup set, whereas BidMachine reports a
     * video when one is present.
     */
    public boolean hasVideo() {
        return false;
    }
}
