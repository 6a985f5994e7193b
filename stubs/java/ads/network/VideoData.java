// Stand-in for a video ad's data of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): what NetVideoActivity gets in its intent.
package ads.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class VideoData implements Parcelable {

    /** The end card's image and its height per width (widthRatio / divisor). */
    public static final class Ratio {
        public int widthRatio;
        public int divisor;
        public String imageUrl;
    }

    public String videoUrl;
    public String callbackKey;
    public String videoWidth;
    public String videoAspect;
    public String landingUrl;
    public String deepLink;
    public AdInfo adInfo;
    public AdChoiceInfo choiceInfo;
    public HtmlCreative webContent;
    public Ratio ratio;
    public List<String> clickUrls;
    public List<String> resumeTrackUrls;
    public List<String> pauseTrackers;
    public List<String> voiceOnTrackUrls;
    public List<String> voiceOffTrackUrls;
    public List<String> timeTrackUrls;
    public List<String> successTrackUrls;
    public List<String> failTrackUrls;

    public VideoData() {
    }

    private VideoData(Parcel in) {
        videoUrl = in.readString();
        callbackKey = in.readString();
        videoWidth = in.readString();
        videoAspect = in.readString();
        landingUrl = in.readString();
        deepLink = in.readString();
        if (in.readInt() == 1) {
            adInfo = new AdInfo();
            adInfo.title = in.readString();
            adInfo.description = in.readString();
            adInfo.iconUrl = in.readString();
            adInfo.imageUrl = in.readString();
        }
        if (in.readInt() == 1) {
            choiceInfo = new AdChoiceInfo();
        }
        if (in.readInt() == 1) {
            webContent = new HtmlCreative(in.readString());
        }
        if (in.readInt() == 1) {
            ratio = new Ratio();
            ratio.widthRatio = in.readInt();
            ratio.divisor = in.readInt();
            ratio.imageUrl = in.readString();
        }
        clickUrls = in.createStringArrayList();
        resumeTrackUrls = in.createStringArrayList();
        pauseTrackers = in.createStringArrayList();
        voiceOnTrackUrls = in.createStringArrayList();
        voiceOffTrackUrls = in.createStringArrayList();
        timeTrackUrls = in.createStringArrayList();
        successTrackUrls = in.createStringArrayList();
        failTrackUrls = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(videoUrl);
        out.writeString(callbackKey);
        out.writeString(videoWidth);
        out.writeString(videoAspect);
        out.writeString(landingUrl);
        out.writeString(deepLink);
        out.writeInt(adInfo == null ? 0 : 1);
        if (adInfo != null) {
            out.writeString(adInfo.title);
            out.writeString(adInfo.description);
            out.writeString(adInfo.iconUrl);
            out.writeString(adInfo.imageUrl);
        }
        out.writeInt(choiceInfo == null ? 0 : 1);
        out.writeInt(webContent == null ? 0 : 1);
        if (webContent != null) {
            out.writeString(webContent.html);
        }
        out.writeInt(ratio == null ? 0 : 1);
        if (ratio != null) {
            out.writeInt(ratio.widthRatio);
            out.writeInt(ratio.divisor);
            out.writeString(ratio.imageUrl);
        }
        out.writeStringList(clickUrls);
        out.writeStringList(resumeTrackUrls);
        out.writeStringList(pauseTrackers);
        out.writeStringList(voiceOnTrackUrls);
        out.writeStringList(voiceOffTrackUrls);
        out.writeStringList(timeTrackUrls);
        out.writeStringList(successTrackUrls);
        out.writeStringList(failTrackUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };
}
