/*
 * Captures four untyped arguments and a type code so that one of two static SDK calls can run
 * later through run(). The arguments are cast only inside run(), so a wrong type shows up there as
 * a ClassCastException, not at construction.
 */
package ad.sdk.tasks;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.impl.b_2;
import com.my.tracker.personalize.PersonalizeApiClient;
import com.my.tracker.personalize.PersonalizeRequest;
import com.my.tracker.personalize.PersonalizeResponse;

public final class AdCallbackTask implements Runnable {
    /**
     * 0 picks the first call; every other value falls through to the default branch.
     */
    public final int taskType;
    public final Object target;
    public final Object payload;
    /**
     * The field names don't describe what they hold: case 0 casts this to String, the default
     * branch to a PersonalizeRequest.
     */
    public final Object callback;
    public final Object extra;

    public AdCallbackTask(Object target, Object payload, Object callback, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // taskType selects which deferred SDK call is run with the stored arguments.
        switch (taskType) {
            case 0:
                b_2.a((Ad) target, (AdCallback) payload, (String) callback, (b_2) extra);
                return;
            default:
                PersonalizeApiClient.qs((PersonalizeApiClient) target, (PersonalizeApiClient.OnCompleteListener) payload, (PersonalizeRequest) callback, (PersonalizeResponse) extra);
                return;
        }
    }
}
