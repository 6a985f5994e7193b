/*
 * EventBus subscriber that turns each VideoReportEvent posted on the bus into the matching
 * AdEventListener call. It receives nothing until it is registered with an EventBus.
 */
package videoreport;

import ad.video.AdEventListener;

import com.adv.ortb.video.event.VideoReportEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoReportEventHandler {

    public AdEventListener listener;

    public VideoReportEventHandler(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * MAIN mode delivers on the UI thread, directly if posted there and queued to it otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 生效线程模式：UI线程
    public void onVideoReportEvent(VideoReportEvent event) {
        // Events without a case are ignored; listener must be non-null whenever a handled event
        // arrives.
        switch (event) {
            case CLICK_EVENT:
                listener.onClick();
                break;
            case DISPLAY_EVENT:
                listener.onDisplay();
                break;
            case SHOW_ERROR_EVENT:
                listener.onShowError();
                break;
            case CLOSE_EVENT:
                listener.onClose();
                break;
            case REWARD_EVENT:
                listener.onReward();
                break;
            case COMPLETE_EVENT:
                listener.onComplete();
                break;
        }
    }

}
