package app.netmonitor;

import java.util.Map;

/*
 * Stand-in for the network result of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * the headers of a response and the time the request took.
 */
public class NetworkResult {

    public final Map<String, String> headers;

    public final long networkTimeMs;

    public NetworkResult(Map<String, String> headers, long networkTimeMs) {
        this.headers = headers;
        this.networkTimeMs = networkTimeMs;
    }
}
