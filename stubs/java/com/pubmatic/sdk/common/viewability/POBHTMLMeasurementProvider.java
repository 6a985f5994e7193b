// Stand-in for the PubMatic SDK's HTML ad measurement provider (the SDK and its measurement module are not served): it
// takes the ad view's friendly obstructions.
package com.pubmatic.sdk.common.viewability;

public interface POBHTMLMeasurementProvider extends POBObstructionUpdateListener {
}
