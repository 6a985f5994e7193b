// Stand-in for the Amazon APS adapter for AdMob (not served): the custom-event class an AdMob banner request's extras
// are keyed by.
package com.amazon.admob_adapter;

public class APSAdMobCustomBannerEvent {
}
