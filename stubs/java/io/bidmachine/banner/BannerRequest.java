// Stand-in for the BidMachine SDK class io.bidmachine.banner.BannerRequest (no network; placeholder behaviour).
package io.bidmachine.banner;

public class BannerRequest {
}
