// Stand-in for the shown ad's texts of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree).
package ads.network;

public class AdInfo {

    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
}
