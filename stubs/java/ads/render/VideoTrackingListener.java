package ads.render;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.POBDataType$POBVideoAdEventType;

/*
 * Stand-in for the video event listener of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree).
 */
public interface VideoTrackingListener {

    void onVideoAdEvent(@NonNull POBDataType$POBVideoAdEventType type);
}
