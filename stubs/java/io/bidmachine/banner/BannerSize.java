// Stand-in for the BidMachine SDK class io.bidmachine.banner.BannerSize (no network; placeholder behaviour).
package io.bidmachine.banner;

public class BannerSize {
}
