package ad.response;

/**
 * Where a house ad was touched (view coordinates of the press and the release), put into click
 * tracking and click URLs by TrackUtils.replaceUrl.
 */
public class TrackInfo {

    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public TrackInfo(int downX, int downY, int upX, int upY) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }
}
