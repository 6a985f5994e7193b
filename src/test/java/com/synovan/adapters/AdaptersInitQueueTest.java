/*
 * Checks the init queue of AppInitManager with a subclass whose platform init only counts its
 * starts, so each test ends the init itself by calling OnInitSuccess or OnInitFaile. Listeners
 * that register while an init is pending are held and all answered when it ends. After success, a
 * new caller is answered at once with no new start; after failure, the next caller starts a new
 * init.
 */
package com.synovan.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An SDK is initialised once; callers that come while it runs wait for its answer. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersInitQueueTest {

    private final List<String> events = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /** An SDK whose init the test answers. */
    private class PendingSdk extends AppInitManager {
        /**
         * Times initPlatforSDK was entered; stays at one however many callers queue behind a
         * pending init.
         */
        int starts;

        @Override
        public void initPlatforSDK(Context ctx) {
            starts++;
        }
    }

    /**
     * Records the answer under the caller's name, a failure together with its message.
     */
    private AppInitManager.InitListener caller(final String name) {
        return new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object msg) {
                events.add(name + " ok");
            }

            @Override
            public void onInitFail(Object msg) {
                events.add(name + " fail " + msg);
            }
        };
    }

    @Test
    public void callersDuringInitAreQueuedAndAnsweredOnce() {
        PendingSdk sdk = new PendingSdk();
        sdk.initSDK(context, "app1,sig1", caller("a"));
        // The second caller passes a different id string, yet the ids stay the first caller's, as
        // the asserts below show.
        sdk.initSDK(context, "other", caller("b"));
        assertEquals(1, sdk.starts);
        assertEquals("app1", sdk.FIRSTID);
        assertEquals("sig1", sdk.SECONDID);
        assertTrue(events.isEmpty());
        sdk.OnInitSuccess("done");
        // Registered after success, so it is answered at once and starts counts no new start.
        sdk.initSDK(context, "app1", caller("c"));
        assertEquals(Arrays.asList("a ok", "b ok", "c ok"), events);
        assertEquals(1, sdk.starts);
        assertTrue(sdk.isInit());
    }

    @Test
    public void failureAnswersTheQueueAndTheNextCallerStartsAgain() {
        PendingSdk sdk = new PendingSdk();
        sdk.initSDK(context, "app1", caller("a"));
        sdk.OnInitFaile("no network");
        // After a failure the next caller triggers a fresh init, so starts reaches 2 and only b is
        // answered by the later success.
        sdk.initSDK(context, "app1", caller("b"));
        assertEquals(2, sdk.starts);
        sdk.OnInitSuccess("");
        assertEquals(Arrays.asList("a fail no network", "b ok"), events);
    }
}
