/*
 * Defers one of four static SDK calls until run() is invoked, keeping their arguments in four
 * Object fields plus a type code. Two constructors fix the code (2 and 3) and type their
 * parameters. The five-argument constructor accepts any code, with arguments in target, context,
 * payload, extra order. run() casts each field to what its branch expects.
 */
package ad.sdk.tasks;

import android.content.Context;

import com.chartboost.sdk.impl.n1_2$a;
import com.chartboost.sdk.internal.Model.a_2;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.my.target.k9;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SdkCallTask implements Runnable {
    /**
     * Values 0, 1 and 2 select explicit cases; 3, and any other value, reaches the default branch.
     */
    public final int taskType;
    public final Object target;
    public final Object context;
    public final Object payload;
    public final Object extra;

    public SdkCallTask(k9 target, List list, Map map, Context context) {
        taskType = 3;
        this.target = target;
        payload = list;
        extra = map;
        this.context = context;
    }

    /**
     * Stores the string in extra and the JSON in payload, which is the order case 2 reads them
     * back in.
     */
    public SdkCallTask(SdkInitializationListener sdkInitializationListener, String value, JSONObject json, Context context) {
        taskType = 2;
        target = sdkInitializationListener;
        extra = value;
        payload = json;
        this.context = context;
    }

    /**
     * Any taskType is stored as given; a value outside 0 to 2 runs the default call, so the fields
     * must then suit that call's casts.
     */
    public SdkCallTask(Object target, Object context, Object payload, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.context = context;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // taskType selects which deferred SDK call is run with the stored arguments.
        switch (taskType) {
            case 0:
                n1_2$a.UhGv((n1_2$a) target, (Context) context, (a_2) payload, (String) extra);
                return;
            case 1:
                MediaSourceEventListener.EventDispatcher.Mq((MediaSourceEventListener.EventDispatcher) target,
                        (MediaSourceEventListener) context, (LoadEventInfo) payload, (MediaLoadData) extra);
                return;
            case 2:
                InMobiSdk.nq((SdkInitializationListener) target, (String) extra, (JSONObject) payload, (Context) context);
                return;
            default:
                k9.UhGv((k9) target, (List) payload, (Map) extra, (Context) context);
                return;
        }
    }
}
