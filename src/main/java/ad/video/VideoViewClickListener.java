/*
 * Sends each click on the view it is attached to into VideoAct.onVideoClick for the activity given
 * at construction.
 */
package ad.video;

import android.view.View;

import com.adv.ortb.video.VideoAct;

public class VideoViewClickListener implements View.OnClickListener {
    public final VideoAct activity;

    public VideoViewClickListener(VideoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoAct.onVideoClick(this.activity);
    }
}
