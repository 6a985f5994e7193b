package app.compat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SafeCallbacks {

    /**
     * True once the main thread's handler has been wrapped (ProxyHandlerTask).
     */
    public static boolean enabled = false;

    /**
     * Callback put in front of a handler: the handler's own handling runs inside it, and a
     * runtime exception thrown there is logged instead of ending the process.
     */
    public static class TopPositionSafeCallback implements Handler.Callback {

        private final Handler handler;

        public TopPositionSafeCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (RuntimeException e) {
                Log.e("SafeCallbacks", "message " + msg.what + " failed", e);
            }
            return true;
        }
    }
}
