// Stand-in for an offer's app data of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree).
package ads.network;

public final class AppInfo {

    public final String packageName;
    public final String icon;
    public final String description;
    public final String name;
    public final double rate;
    public final double storeRating;
    public final String installs;
    public final String size;
    public final String appType;

    public AppInfo(String packageName, String icon, String description, String name, double rate,
                   double storeRating, String installs, String size, String appType) {
        this.packageName = packageName;
        this.icon = icon;
        this.description = description;
        this.name = name;
        this.rate = rate;
        this.storeRating = storeRating;
        this.installs = installs;
        this.size = size;
        this.appType = appType;
    }
}
