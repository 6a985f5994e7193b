// Stand-in for an offer's ad-choice badge of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree).
package ads.network;

public final class ChoiceCreative {

    public final int width;
    public final int height;
    public final String icon;
    public final String fileUrl;

    public ChoiceCreative(int width, int height, String icon, String fileUrl) {
        this.width = width;
        this.height = height;
        this.icon = icon;
        this.fileUrl = fileUrl;
    }
}
