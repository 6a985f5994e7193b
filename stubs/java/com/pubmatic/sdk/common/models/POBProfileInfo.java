// Stand-in for the PubMatic SDK's partner profile (the SDK is not served); the project only passes it around.
package com.pubmatic.sdk.common.models;

public class POBProfileInfo {
}
