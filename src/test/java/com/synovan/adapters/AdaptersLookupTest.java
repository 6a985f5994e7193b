/*
 * Checks that the adapter classes listed by the adapter class loader can be found again from their
 * plat ids and built, and that neither the app-level adapter map nor the plat id fields hold
 * clashes. The facade's adapter lists are keyed by format name, and each test boots first so those
 * lists are loaded. Only classes of this test's package are checked; listed classes from any other
 * package are skipped.
 */
package com.synovan.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.controller.BaseBidController;
import ad.controller.BannerAd2;
import ad.controller.HotSplashAd;
import ad.controller.InterstitialAdController;
import ad.controller.RewardVideoAd2;
import ads.adapter.DauAdsApp;
import ads.config.BannerConfig;
import ads.config.InterstitialConfig;
import ads.config.SplashConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdCallback2;
import ads.listener.AdListener3;
import ads.listener.SplashAdListener;
import ads.listener.VideoAdCallback;
import ads2.AdsFacade;

/** Every network adapter the class loader lists is found by its plat id and built by its controller's constructor lookup. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersLookupTest {

    /**
     * Filled by the recorders but not read by these tests.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void everyListedAdapterIsBuiltByItsController() throws Exception {
        Activity act = AdaptersTestSupport.boot();
        Map<String, List<Class<?>>> lists = AdsFacade.getInstance().getAdapterClass();
        Map<String, BaseBidController> controllers = new HashMap<>();
        // The map keys match the keys of the facade's lists, so each controller looks up and
        // builds only adapters of its own format.
        controllers.put("banner", new BannerAd2(new BannerConfig(), act,
                AdaptersTestSupport.recorder(AdCallback2.class, events)));
        controllers.put("inters", new InterstitialAdController(new InterstitialConfig(), act,
                AdaptersTestSupport.recorder(AdListener3.class, events)));
        controllers.put("video", new RewardVideoAd2(new VideoInterConfig(), act,
                AdaptersTestSupport.recorder(VideoAdCallback.class, events)));
        controllers.put("hotSplash", new HotSplashAd(new FrameLayout(act), new SplashConfig(), act,
                AdaptersTestSupport.recorder(SplashAdListener.class, events)));
        List<String> built = new ArrayList<>();
        for (Map.Entry<String, BaseBidController> e : controllers.entrySet()) {
            List<Class<?>> classes = lists.get(e.getKey());
            // Every format the controllers cover must list at least one adapter, or the lookup
            // loop would check nothing for it.
            assertFalse(e.getKey(), classes.isEmpty());
            for (Class<?> cls : classes) {
                if (cls.getPackage() != AdaptersLookupTest.class.getPackage()) {
                    continue;
                }
                int platId = firstPlatId(cls);
                // Classes declaring a plain ADPLAT_ID go through the plat id lookup; those with
                // only bid ids (C2S, BKS or S2S) go through the bid lookup with the first such id
                // found.
                Class<?> found = hasField(cls, "ADPLAT_ID") ? e.getValue().getClassByPlatId(platId)
                        : e.getValue().getClassByBidAdPlatId(platId);
                assertEquals(cls.getName(), cls, found);
                // Two placeholder ids "a,b" are enough for the controller's constructor lookup to
                // build the adapter.
                assertNotNull(cls.getName(), e.getValue().newDAUAdsdapter(cls, AdaptersTestSupport.plat(platId, "a,b")));
                built.add(cls.getSimpleName());
            }
        }
        // A lower bound on the adapters built over all four formats, followed by named adapters
        // that must be among them.
        assertTrue(String.valueOf(built.size()), built.size() > 40);
        for (String name : new String[]{"AdMobRewardedAdapter", "AmazonBannerAdapter", "AmazonInterstitialAdapter",
                "AmazonInterstitialAdapter2", "AppLovinBannerAdapter2", "ApplovinInterstitialAdapter",
                "ApplovinInterstitialVideoAdapter", "ApplovinMaxBannerAdapter", "ApplovinRewardedAdapter",
                "GoogleNativeBannerAdapter", "ProfileInterstitialAdapter", "PubmaticRewardedAdapter",
                "PubmaticBannerAdapter"}) {
            assertTrue(name, built.contains(name));
        }
    }

    @Test
    public void appAdaptersAreMappedUnderEachOfTheirPlatIds() {
        AdaptersTestSupport.boot();
        DauAdsApp.getInstance().getAllAppPlatId();
        HashMap<Integer, DauAdsApp> apps = DauAdsApp.getInstance().getAllApps();
        // One adapter class may stand under several plat ids, as the two entries mapped to
        // PrivacyAwareAdapter show.
        assertTrue(apps.get(726) instanceof AdsSdkInitAdapter2);
        assertTrue(apps.get(647) instanceof SinglePlatSdkAdapter);
        assertTrue(apps.get(642) instanceof PrivacyAwareAdapter);
        assertTrue(apps.get(244) instanceof PrivacyAwareAdapter);
        // An id with no app adapter gives null rather than a default.
        assertNull(apps.get(999));
    }

    @Test
    public void noPlatIdIsClaimedByTwoAdaptersOfOneKind() throws Exception {
        AdaptersTestSupport.boot();
        for (Map.Entry<String, List<Class<?>>> e : AdsFacade.getInstance().getAdapterClass().entrySet()) {
            Map<String, Class<?>> owners = new HashMap<>();
            for (Class<?> cls : e.getValue()) {
                if (cls.getPackage() != AdaptersLookupTest.class.getPackage()) {
                    continue;
                }
                for (Field f : cls.getDeclaredFields()) {
                    // Every static int field whose name starts with ADPLAT_ counts, so one class
                    // may claim several ids.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && f.getName().startsWith("ADPLAT_")) {
                        f.setAccessible(true);
                        // Stripping a trailing ID and its digits makes ADPLAT_ID and ADPLAT_ID2
                        // one kind; for example ADPLAT_C2S_ID with value 5 gives the key
                        // ADPLAT_C2S_5.
                        String key = f.getName().replaceAll("ID\\d*$", "") + f.getInt(null);
                        Class<?> other = owners.put(key, cls);
                        // Keys are collected per format, and a class may meet its own key again;
                        // only a second class under the same key fails.
                        assertTrue(e.getKey() + " " + key + ": " + other + " and " + cls, other == null || other == cls);
                    }
                }
            }
        }
    }

    /**
     * getDeclaredField sees only fields declared by cls itself, not inherited ones.
     */
    private static boolean hasField(Class<?> cls, String name) {
        try {
            cls.getDeclaredField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    private static int firstPlatId(Class<?> cls) throws Exception {
        // Tries the id kinds in this order and returns the first one the class declares; a class
        // with none fails the test.
        for (String name : new String[]{"ADPLAT_ID", "ADPLAT_C2S_ID", "ADPLAT_BKS_ID", "ADPLAT_S2S_ID"}) {
            try {
                Field f = cls.getDeclaredField(name);
                f.setAccessible(true);
                return f.getInt(null);
            } catch (NoSuchFieldException e) {
                // next kind of id
            }
        }
        throw new AssertionError("no plat id in " + cls);
    }
}
