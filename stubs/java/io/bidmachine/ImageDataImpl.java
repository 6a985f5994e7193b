// Stand-in for the BidMachine SDK native image: its url.
package io.bidmachine;

public class ImageDataImpl {

    private final String url;

    public ImageDataImpl(String url) {
        this.url = url;
    }
}
