package sound;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game's sound effects on a SoundPool (GameActHelper's play/pause/resume/stop/unload/preload
 * statics). A path is an absolute file path or a path inside the app's assets ("@assets/" or
 * "assets/" prefixes are dropped).
 */
public class SoundEffectManager {
    private static final int MAX_STREAMS = 5;

    private final Context context;
    public SoundPool soundPool;
    public final Object lock = new Object();
    /** Effect path to the stream ids it is playing on; guarded by lock. */
    public final HashMap<String, ArrayList<Integer>> playingStreams = new HashMap<>();
    /** Effect path to its loaded sound id. */
    public final ConcurrentHashMap<String, Integer> soundIds = new ConcurrentHashMap<>();
    /** Sound id to the play request waiting for its load to finish. */
    public final ConcurrentHashMap<Integer, PlayTask> pendingLoads = new ConcurrentHashMap<>();
    public float leftVolume = 0.5f;
    public float rightVolume = 0.5f;
    public boolean hasAudioFocus = true;

    public SoundEffectManager(Activity activity) {
        this.context = activity.getApplicationContext();
        initData();
    }

    /** A play request made before its sound finished loading; result is the stream id or -1. */
    public class PlayTask {
        public final String path;
        public final boolean loop;
        public final float pitch;
        public final float pan;
        public final float gain;
        public int result = -1;

        public PlayTask(String path, boolean loop, float pitch, float pan, float gain) {
            this.path = path;
            this.loop = loop;
            this.pitch = pitch;
            this.pan = pan;
            this.gain = gain;
        }
    }

    public void initData() {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                PlayTask task = pendingLoads.get(sampleId);
                if (task == null) {
                    return;
                }
                synchronized (task) {
                    if (status == 0) {
                        task.result = playLoaded(task.path, sampleId, task.loop, task.pitch, task.pan, task.gain);
                    }
                    task.notifyAll();
                }
            }
        });
    }

    public void preloadEffect(String path) {
        if (soundIds.get(path) == null) {
            loadSound(path);
        }
    }

    /** Loads the sound and remembers its id; -1 when the file can't be opened. */
    public int loadSound(String path) {
        int soundId = -1;
        try {
            if (path.startsWith("/")) {
                soundId = soundPool.load(path, 1);
            } else {
                String assetPath = path;
                if (assetPath.startsWith("@assets/")) {
                    assetPath = assetPath.substring("@assets/".length());
                } else if (assetPath.startsWith("assets/")) {
                    assetPath = assetPath.substring("assets/".length());
                }
                AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
                soundId = soundPool.load(fd, 1);
                fd.close();
            }
        } catch (Exception e) {
            soundId = -1;
        }
        if (soundId == 0) {
            soundId = -1;
        }
        if (soundId != -1) {
            soundIds.put(path, soundId);
        }
        return soundId;
    }

    /** Plays a loaded sound and tracks the stream under its path; returns the stream id (0 = failed). */
    public int playLoaded(String path, int soundId, boolean loop, float pitch, float pan, float gain) {
        float left = (hasAudioFocus ? leftVolume : 0f) * gain * (pan > 0f ? 1f - Math.min(pan, 1f) : 1f);
        float right = (hasAudioFocus ? rightVolume : 0f) * gain * (pan < 0f ? 1f + Math.max(pan, -1f) : 1f);
        float rate = Math.max(0.5f, Math.min(2.0f, pitch));
        int streamId = soundPool.play(soundId, clamp(left), clamp(right), 1, loop ? -1 : 0, rate);
        if (streamId != 0) {
            synchronized (lock) {
                ArrayList<Integer> streams = playingStreams.get(path);
                if (streams == null) {
                    streams = new ArrayList<>();
                    playingStreams.put(path, streams);
                }
                streams.add(streamId);
            }
        }
        return streamId;
    }

    /** Applies the volume to every stream that is playing. */
    public void setVolume(float left, float right) {
        synchronized (lock) {
            for (ArrayList<Integer> streams : playingStreams.values()) {
                for (Integer streamId : streams) {
                    soundPool.setVolume(streamId, clamp(left), clamp(right));
                }
            }
        }
    }

    private static float clamp(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
