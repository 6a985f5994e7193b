package response;

import com.pubmatic.sdk.common.network.UhGv_2;

import app.netmonitor.NetworkResult;

/*
 * Stand-in for the response holder of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * keeps the network result of the last response.
 */
public class ResponseDataHolder implements UhGv_2.qs {

    public NetworkResult networkResult;
}
