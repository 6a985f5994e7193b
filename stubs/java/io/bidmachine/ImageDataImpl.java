// Stand-in for the BidMachine SDK class io.bidmachine.ImageDataImpl (no network; placeholder behaviour).
package io.bidmachine;

public class ImageDataImpl {
}
