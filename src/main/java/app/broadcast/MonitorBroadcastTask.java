/*
 * Builds a pmMonitor.broadcast call from the event name and has the held webView object evaluate
 * it, with the result going to an empty callback.
 */
package app.broadcast;

import com.pubmatic.sdk.monitor.ZZ_2;

public class MonitorBroadcastTask implements Runnable{

    public final ZZ_2 webView;
    public final String eventName;

    public MonitorBroadcastTask(ZZ_2 webView, String eventName){
        this.webView = webView;
        this.eventName = eventName;
    }

    @Override
    public void run(){
        // 转义反斜杠和单引号，防止脚本注入
        String escapedEvent = eventName == null ? null : eventName.replace("\\", "\\\\").replace("'", "\\'");
        // A null eventName is formatted as the text null, giving "pmMonitor.broadcast('null')".
        String monitorEvent = String.format("pmMonitor.broadcast('%s')", escapedEvent);
        webView.evaluateJavascript(monitorEvent,new ScriptResultCallback());
    }

}
