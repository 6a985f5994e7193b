package app.ads;

import android.content.Context;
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
        // The clipboard call runs on this thread after a Looper is prepared. loop() then keeps the
        // thread alive until that Looper quits.
        Looper.prepare();

        AppUtils.copyToClipboard(context, appId);

        Looper.loop();
    }
}
