// Stand-in for the PubMatic SDK's device-volume observer (the SDK is not served; scrambled names as the callers spell
// them): one per process; its content observer on the system settings tells the listeners the music volume in percent.
package com.pubmatic.sdk.webrendering.mraid;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class qs {

    private static final qs INSTANCE = new qs();

    public final List<UhGv_2> UhGv = new ArrayList<>();

    public nq_2 nq;

    public static qs UhGv() {
        return INSTANCE;
    }

    public interface UhGv_2 {
        void onVolumeChanged(double percent);
    }

    public class nq_2 extends ContentObserver {

        public final AudioManager audioManager;

        public nq_2(Handler handler, AudioManager audioManager) {
            super(handler);
            this.audioManager = audioManager;
        }

        @Override
        public void onChange(boolean selfChange) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            double percent = max == 0 ? 0 : 100.0 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
            for (UhGv_2 listener : new ArrayList<>(UhGv)) {
                listener.onVolumeChanged(percent);
            }
        }
    }
}
