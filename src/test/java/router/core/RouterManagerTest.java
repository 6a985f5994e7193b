/*
 * Checks RouterManager's registry: the routes present after the app's start, and on fresh
 * instances how single routes and logger routes are looked up and refused. For getSingleRoute a
 * single route wins over a logger of the same interface, while getProviders returns the loggers.
 * Each interface can be registered once per kind, and only interfaces are accepted as keys.
 */
package router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.common.route.ads.AdsManagerProvider;
import com.common.route.banhao.BanhaoProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.share.ShareProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.task.TaskProvider;
import com.router.exception.RouterAnnotationTypeErrorException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.provider.DefaultBanhaoProvider;
import app.provider.DefaultFeedBackProvider;

@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {

    /** The app's start registers its modules: single routes, loggers and the multi-route. */
    @Test
    public void startRegistersTheAppsRoutes() {
        // The shared instance, holding what the app's start registered; the other tests build
        // their own instances instead.
        RouterManager routes = RouterManager.getInstance();
        assertTrue(routes.getSingleRoute(TaskProvider.class) != null);
        assertTrue(routes.getSingleRoute(AdsManagerProvider.class) != null);
        assertTrue(routes.getSingleRoute(ShareProvider.class) != null);
        // Banhao must resolve to the default provider from app.provider, not merely to some
        // provider.
        assertTrue(routes.getSingleRoute(BanhaoProvider.class) instanceof DefaultBanhaoProvider);
        // Exactly one Bugly provider is registered, as a list entry rather than a single route.
        assertEquals(1, routes.getProviders(BuglyProvider.class).size());
    }

    @Test
    public void singleRouteWinsOverLoggerAndUnknownIsNull() {
        // A fresh instance, so routes registered by the app cannot interfere.
        RouterManager routes = new RouterManager();
        FeedBackProvider logger = new DefaultFeedBackProvider();
        // With only a logger registered, getSingleRoute falls back to it.
        routes.addLogger(FeedBackProvider.class, logger);
        assertSame(logger, routes.getSingleRoute(FeedBackProvider.class));
        FeedBackProvider single = new DefaultFeedBackProvider();
        routes.addSingleRoute(FeedBackProvider.class, single);
        assertSame(single, routes.getSingleRoute(FeedBackProvider.class));
        // The single route is not among the providers; only the logger is.
        List<FeedBackProvider> providers = routes.getProviders(FeedBackProvider.class);
        assertEquals(1, providers.size());
        assertSame(logger, providers.get(0));
        // An unregistered interface gives null and an empty list, not an exception.
        assertNull(routes.getSingleRoute(ShareProvider.class));
        assertTrue(routes.getProviders(ShareProvider.class).isEmpty());
    }

    @Test
    public void secondRegistrationIsRefused() {
        RouterManager routes = new RouterManager();
        routes.addSingleRoute(FeedBackProvider.class, new DefaultFeedBackProvider());
        try {
            // A second single route is refused with the router's own exception, while a second
            // logger below is refused with IllegalArgumentException.
            routes.addSingleRoute(FeedBackProvider.class, new DefaultFeedBackProvider());
            fail();
        } catch (RouterAnnotationTypeErrorException expected) {
        }
        routes.addLogger(FeedBackProvider.class, new DefaultFeedBackProvider());
        try {
            routes.addLogger(FeedBackProvider.class, new DefaultFeedBackProvider());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlyInterfacesAreKeys() {
        // A concrete class used as a key is refused even though it implements a registered
        // interface.
        new RouterManager().getSingleRoute(DefaultFeedBackProvider.class);
    }
}
