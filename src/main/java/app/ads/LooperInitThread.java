package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LooperInitThread extends Thread {
    public final Context context;
    public final String appId;

    public LooperInitThread(String name, Context context, String appId) {
        super(name);
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void run() {
        // The clipboard call runs on this thread after a Looper is prepared. loop() then serves its
        // toast and returns once the Looper quits safely, after the toast's longest duration.
        Looper.prepare();

        AppUtils.copyToClipboard(context, appId);
        new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);

        Looper.loop();
    }
}
