// Stand-in for the PubMatic SDK's video ad measurement provider (the SDK and its measurement module are not served).
package com.pubmatic.sdk.common.viewability;

public interface POBVideoMeasurementProvider {
}
