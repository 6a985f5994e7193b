// Stand-in for an internal type of the ironSource ad-quality SDK (decompiled pieces of it lie in src/main/java under this
// package): only the members those pieces call.
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

/**
 * Evaluation context of the SDK's rule engine. The engine itself is not part of this stand-in:
 * dispatched events reach no rule; scheduled callbacks run, at once or on the SDK's task thread.
 */
public class EvalContext {
    public static void dispatch(EvalContext context, String eventName, boolean forwarded, boolean later, List list) {
    }

    public static void schedule(EvalContext context, Callback callback, boolean later) {
        if (later) {
            TaskExecutor.execute(callback);
        } else {
            callback.run();
        }
    }
}
