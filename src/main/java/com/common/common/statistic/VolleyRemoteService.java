/*
 * Sends one statistics request synchronously over Volley and maps the server's reply to success or
 * failure. performRequest picks the live or test endpoint from ads constants, queues a POST
 * carrying the md5 value, blocks on a RequestFuture, and returns {code:0} for any of four accepted
 * reply codes. A reply missing code or msg throws JSONException; other failures end in
 * ServiceUnavailableException.
 */
package com.common.common.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.DomainConfig;
import app.reflect.AnnotationReflector;
import app.ads.dispatch.TextHelper;

public class VolleyRemoteService implements RemoteService {

    public final Context context;

    public VolleyRemoteService(Context context) {
        this.context = context;
    }

    @Override
    public String performRequest(String encryptedData, String md5, boolean useTestServer, SSLSocketFactory sslSocketFactory) throws IOException, JSONException, RemoteService.ServiceUnavailableException {
        // Determine the URL
        String defaultUrl = TextHelper.joinStrings(DomainConfig.getInstance().getDomainForBiz("event"), "/UserStatServ/reportV2");
        // The test-server flag comes from an ads constant; when set, the test host constant with
        // the same path replaces the event domain.
        boolean sendToTestServer = AnnotationReflector.getAdsConstantBoolean("NDS_SEND_TO_TEST_SERVER", false);
        String endpoint = sendToTestServer ? TextHelper.joinStrings(AnnotationReflector.getAdsConstantString("NDS_INFO_TEST_SERVER", ""), "/UserStatServ/reportV2") : defaultUrl;

        if (StatisticsManager.logEnabled) {
        }

        // Create a synchronous Volley request
        final RequestFuture<String> future = RequestFuture.newFuture();
        Request<String> request = new EncryptedStringRequest(Request.Method.POST, endpoint, future, future, md5, sendToTestServer);
        request.setTag("NDStatisticsThread");
        // 5000 ms timeout with no retries and no backoff, so one slow reply fails the call.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        VolleySingleton.getInstance(context).addToRequestQueue(request);

        try {
            // Wait for the response
            String response = future.get();
            if (response != null) {
                // Validate the response
                if (response instanceof String) {
                    // Successfully received a response
                    JSONObject jSONObject;
                    try {
                        jSONObject = new JSONObject(response);
                    } catch (JSONException e) {
                        if (StatisticsManager.logEnabled) {
                        }
                        throw new RemoteService.ServiceUnavailableException("Service unavailable");
                    }
                    // getString throws JSONException when code or msg is missing, and that
                    // exception leaves the method as declared.
                    String code = jSONObject.getString("code");
                    String msg = jSONObject.getString("msg");
                    int status;
                    switch (code) {
                        case "3001":
                            status = 1;
                            break;
                        case "3009":
                            status = 2;
                            break;
                        case "9999":
                            status = 3;
                            break;
                        case "0000":
                            status = 0;
                            break;
                        default:
                            status = -1;
                            break;
                    }
                    // Codes 3001, 3009, 9999 and 0000 all return the same fixed success text; any
                    // other code is treated as unavailable.
                    if (status == 0 || status == 1 || status == 2 || status == 3) {
                        if ("3001".equals(code) && !TextUtils.isEmpty(msg)) {
                        }
                        if (StatisticsManager.logEnabled) {
                        }
                        return "{code:0}";
                    } else {
                        if (StatisticsManager.logEnabled) {
                        }
                        throw new RemoteService.ServiceUnavailableException("Service unavailable");
                    }
                } else {
                    if (StatisticsManager.logEnabled) {
                    }
                }
            } else {
                if (StatisticsManager.logEnabled) {
                }
            }
            // Reached when the response is null.
            throw new RemoteService.ServiceUnavailableException("Service unavailable");
        } catch (InterruptedException e) {
            // Handle interruption
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // Request errors arrive wrapped in ExecutionException; both this and an interrupt,
            // which re-sets the thread's interrupt flag, fall through to the final throw.
            e.printStackTrace();
        }
        throw new RemoteService.ServiceUnavailableException("Service unavailable");

    }
}
