package com.common.newstatistic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends user-property reports. send queues a report for its key on the handler thread (message 0;
 * message 2 asks for a send after what is queued); the sender thread posts the queued reports
 * through the subclass's RemoteService and keeps those the service could not take for the next
 * send. Once started, the sender also runs the subclass's task every getIntervalMillis while
 * shouldRun says so.
 */
public abstract class ReportSender {
    public final Context context;
    public final HandlerWrapper handlerWrapper;
    public final Sender sender;
    private final Map<String, List<String>> pending = new HashMap<>();
    private boolean periodicStarted;

    public ReportSender(Context context) {
        this.context = context;
        this.handlerWrapper = new HandlerWrapper();
        this.sender = new Sender();
    }

    public abstract RemoteService getRemoteService();

    public abstract void performTask();

    public abstract boolean shouldRun();

    public abstract int getPriority();

    public abstract int getIntervalMillis();

    public void send(JSONObject params, String key) {
        startPeriodic();
        Message message = Message.obtain();
        message.what = 0;
        message.obj = key;
        message.getData().putString("params", params.toString());
        handlerWrapper.handler.sendMessage(message);
    }

    /** True when no report is waiting on the handler thread. */
    public boolean isReady() {
        synchronized (pending) {
            return pending.isEmpty();
        }
    }

    /** Sends everything queued, for every key. */
    public void flush() {
        sender.send(null);
    }

    private synchronized void startPeriodic() {
        if (periodicStarted) {
            return;
        }
        periodicStarted = true;
        sender.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (shouldRun()) {
                        performTask();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                sender.handler.postDelayed(this, getIntervalMillis());
            }
        });
    }

    public class HandlerWrapper {
        public final Handler handler;

        HandlerWrapper() {
            HandlerThread thread = new HandlerThread("NDUserInfo.saveWorker");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    String key = (String) msg.obj;
                    if (msg.what == 0) {
                        String params = msg.getData().getString("params");
                        synchronized (pending) {
                            List<String> list = pending.get(key);
                            if (list == null) {
                                list = new ArrayList<>();
                                pending.put(key, list);
                            }
                            list.add(params);
                        }
                        sender.send(key);
                    } else if (msg.what == 2) {
                        sender.send(key);
                    }
                }
            };
        }
    }

    public class Sender {
        public final Handler handler;

        Sender() {
            HandlerThread thread = new HandlerThread("NDUserInfo.sendWorker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        /** Posts the reports of the key, or of every key when key is null. */
        public void send(final String key) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<String> keys;
                    synchronized (pending) {
                        keys = key == null ? new ArrayList<>(pending.keySet()) : new ArrayList<>(Collections.singletonList(key));
                    }
                    for (String k : keys) {
                        sendKey(k);
                    }
                }
            });
        }

        private void sendKey(String key) {
            while (true) {
                String body;
                synchronized (pending) {
                    List<String> list = pending.get(key);
                    if (list == null || list.isEmpty()) {
                        pending.remove(key);
                        return;
                    }
                    body = list.get(0);
                }
                try {
                    getRemoteService().performRequest("", body, false, null);
                } catch (RemoteService.ServiceUnavailableException | IOException e) {
                    // kept for the next send
                    return;
                } catch (Exception e) {
                    // an answer that can't be read: the report is dropped like a sent one
                    e.printStackTrace();
                }
                synchronized (pending) {
                    List<String> list = pending.get(key);
                    if (list != null && !list.isEmpty()) {
                        list.remove(0);
                    }
                }
            }
        }
    }
}
