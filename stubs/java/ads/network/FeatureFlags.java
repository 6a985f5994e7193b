// Stand-in for a feature switch of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): off.
package ads.network;

public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
