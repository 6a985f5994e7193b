// Stand-in for an offer's native creative of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree).
package ads.network;

public final class NativeOffer {

    public final String clickUrl;
    public final String imageUrl;
    public final String buttonText;
    public final String message;
    public final String sizeType;

    public NativeOffer(String clickUrl, String imageUrl, String buttonText, String message, String sizeType) {
        this.clickUrl = clickUrl;
        this.imageUrl = imageUrl;
        this.buttonText = buttonText;
        this.message = message;
        this.sizeType = sizeType;
    }
}
