// Stand-in for the PubMatic SDK's ad unit of a request (the SDK is not served; scrambled name as the callers spell it).
package com.pubmatic.sdk.openwrap.core;

public class nq_2 {
}
