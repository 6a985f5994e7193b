/*
 * Passes every click on its view to VideoAct.onVideoTap for the stored activity; the clicked view
 * is ignored.
 */
package ad.video;

import android.view.View;

import com.adv.ortb.video.VideoAct;

public class VideoViewTapListener implements View.OnClickListener {
    public final VideoAct activity;

    public VideoViewTapListener(VideoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoAct.onVideoTap(this.activity);
    }
}
