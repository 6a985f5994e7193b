package com.adv.ortb.video.event;

/**
 * Events the video activity posts on the EventBus for the ad's caller.
 */
public enum VideoReportEvent {
    DISPLAY_EVENT, CLICK_EVENT, CLOSE_EVENT, COMPLETE_EVENT, REWARD_EVENT, SHOW_ERROR_EVENT
}
