package com.adv.ortb.video.event;

/**
 * Playback points whose VAST tracking URLs the video activity fires, each once.
 */
public enum VideoTrackEvent {
    START_EVENT, FIRST_QUARTILE_EVENT, MIDPOINT_EVENT, THIRD_QUARTILE_EVENT, COMPLETE_EVENT, CLICK_EVENT
}
