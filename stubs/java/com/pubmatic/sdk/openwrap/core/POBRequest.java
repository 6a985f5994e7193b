// Stand-in for the PubMatic SDK's ad request (the SDK is not served); the project only passes it around.
package com.pubmatic.sdk.openwrap.core;

public class POBRequest {
}
