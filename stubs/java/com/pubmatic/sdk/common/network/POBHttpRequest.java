// Stand-in for the PubMatic SDK's HTTP request description (the SDK is not served; scrambled names as the callers
// spell them): qfYT is the body, iC the headers.
package com.pubmatic.sdk.common.network;

import java.util.Map;

public class POBHttpRequest {

    public String qfYT;

    public Map<String, String> iC;
}
