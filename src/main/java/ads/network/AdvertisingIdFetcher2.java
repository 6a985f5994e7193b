/*
 * Looks up the device advertising ID by binding to the identifier service in package
 * com.google.android.gms, sending one raw Binder transaction and reading a single string from the
 * reply, then passing it to AdIdCallback. fetch blocks on the connection's one-slot queue until
 * onServiceConnected puts the binder there, so it has to run off the main thread. On the main
 * thread, when com.android.vending is not installed, when binding is refused or when a step
 * throws, the callback receives an empty string instead.
 */
package ads.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdFetcher2 {

    public static void fetch(Context context, AdIdCallback callback) {
        // Android delivers onServiceConnected on the main thread, so blocking here on
        // binderQueue.take() would wait forever; main-thread callers get "" at once.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Objects.requireNonNull(SdkLog.getInstance());
            report(callback, "");
            return;
        }

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // outer catch turns that into an empty result.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);

            AdIdServiceConnection conn = new AdIdServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    if (conn.connected) {
                        throw new IllegalStateException();
                    }

                    conn.connected = true;
                    // take() has no timeout and returns only after onServiceConnected has queued
                    // the binder; the finally block unbinds even if the transaction below throws.
                    IBinder service = conn.binderQueue.take();

                    if (callback != null) {
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        String userId = "";
                        try {
                            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                            service.transact(1, data, reply, 0);
                            // readException rethrows any error the remote side wrote into the
                            // reply, which has to be checked before the string is read.
                            reply.readException();
                            userId = reply.readString();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                        callback.onResult(userId);
                    }
                } finally {
                    context.unbindService(conn);
                }
                return;
            }
        } catch (Exception e) {
            Objects.requireNonNull(SdkLog.getInstance());
        }
        // Reached when bindService returns false or when any step above throws.
        report(callback, "");
    }

    private static void report(AdIdCallback callback, String id) {
        if (callback != null) {
            callback.onResult(id);
        }
    }

    public interface AdIdCallback {
        void onResult(String id);
    }

    public static final class AdIdServiceConnection implements ServiceConnection {
        /**
         * Capacity one: each connection delivers a single binder, which fetch takes exactly once.
         */
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
        public boolean connected = false;

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
                e.getMessage();
                Objects.requireNonNull(SdkLog.getInstance());
            }
        }
    }
}
