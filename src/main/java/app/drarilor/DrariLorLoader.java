package app.drarilor;

import app.ads.dispatch.TextHelper;

import ads.vast2.Ad2;

import ads.response.AdResponse;

import request.TaskHolder;
import app.request.RequestTask;
import app.request.RequestTask.RequestParams;
import app.request.RequestTask.RequestResult;

import app.report.ErrorReportListener;

import bidcore.SdkConfig;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.ortb.video.parser.exception.AdException;

import java.net.URL;

/**
 * Follows a VAST wrapper chain. Each response is parsed and linked through next, and the first
 * wrapper ad tag URI found is requested, until a response has no wrapper. Every result reaches the
 * callback's onResponse.
 */
public class DrariLorLoader {
    public VastAd firstResult; // The first item in the response chain.
    @NonNull public final ResponseCallback callback;
    public VastAd lastResult; // The last item in the response chain.
    // Number of responses parsed so far; limits the wrapper nesting.
    public int wrapperCount;
    public final TaskHolder taskHolder;
    public final ErrorReportListener requestListener;

    public DrariLorLoader(@NonNull ResponseCallback callback) {
        taskHolder = new TaskHolder();
        // Passes request results to the parser and request failures to the callback.
        requestListener = new ErrorReportListener() {
            @Override
            public void onReport(RequestResult result) {
                parseResponse(result.body);
            }

            @Override
            public void onError(Exception e, long responseTime) {
                failInvalidResponse(DrariLorLoader.this, e.getMessage());
            }

            @Override
            public void onMessage(String error, long responseTime) {
                failInvalidResponse(DrariLorLoader.this, error);
            }
        };
        this.callback = callback;
    }

    public final void parseResponse(String unescaped) {
        // Counted before parsing, so a response that fails to parse still counts toward the limit.
        this.wrapperCount++;
        VastAd parser;
        try {
            // Parse the response.
            parser = new VastAd(unescaped);
        } catch (Exception e) {
            e.getMessage();
            // A parse failure ends the chain without resetting wrapperCount or the stored results.
            ResponseCallback responseCallback = callback;
            // Parsing error.
            responseCallback.onResponse(new AdResponse(
                    new AdException("VAST_PARSER_ERROR", e.getMessage())));
            return;
        }
        if (firstResult == null) {
            firstResult = parser;
        } else {
            // lastResult is never null here, because it is always set together with firstResult.
            lastResult.next = parser;
        }
        lastResult = parser;
        String wrapperUrl = null;
        // Check each ad node for the wrapper.
        if (lastResult.document.ads != null) {
            for (Ad2 adNode : lastResult.document.ads) {
                if (adNode.wrapper != null && adNode.wrapper.adTagUri != null) { // wrapper node
                    wrapperUrl = adNode.wrapper.adTagUri.text; // Save the wrapper url if found.
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(wrapperUrl)) {
            // Make a wrapper request to the server.
            if (wrapperCount >= 5) {
                // Maximum nesting limit.
                ResponseCallback responseCallback = callback;
                responseCallback.onResponse(
                        new AdResponse(new AdException("WRAPPER_COUNT_LIMIT", "Wrapper Count limit")));
                // Only the counter is reset. firstResult and lastResult keep the chain parsed so
                // far.
                wrapperCount = 0;
                return;
            }
            // Wrapper - start a new task to request the next response in the chain.
            TaskHolder holder = taskHolder;
            ErrorReportListener listener = requestListener;
            // Only the latest request is kept in the holder. A pending one is cancelled so that no
            // older response is parsed into the chain.
            AsyncTask task = holder.task;
            if (task != null) {
                // Cancel the previous request.
                task.cancel(true);
            }
            AsyncTask<RequestParams, Integer, RequestResult> requestTask = new RequestTask(listener);
            RequestParams params = null;
            if (!TextUtils.isEmpty(wrapperUrl)) {
                try {
                    URL url = new URL(wrapperUrl);
                    RequestParams urlParams = new RequestParams();
                    urlParams.url = url.getProtocol() + "://" + url.getAuthority() + url.getPath();
                    urlParams.query = url.getQuery();
                    params = urlParams;
                } catch (Exception e) {
                    // A malformed url leaves the params unset.
                }
            }
            if (params == null) {
                failInvalidResponse(this, wrapperUrl);
                return;
            }
            params.userAgent = SdkConfig.getInstance().getUa();
            if (wrapperUrl != null) {
                params.method = "GET";
                params.requestType = "videorequest";
            }
            holder.task = requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new RequestParams[]{params});
            return;
        }
        // No further wrapper: deliver the first and the last response of the chain.
        ResponseCallback responseCallback = callback;
        responseCallback.onResponse(new AdResponse(new VastAd[] { firstResult, lastResult }));
    }

    public static void failInvalidResponse(DrariLorLoader drariLorLoader, String str) {
        ResponseCallback responseCallback = drariLorLoader.callback;
        responseCallback.onResponse(new AdResponse(
                new AdException("WRAPPER_REQUEST_ERROR", TextHelper.joinStrings("Invalid ad response: ", str))));
    }

    public interface ResponseCallback {
        void onResponse(AdResponse adResponse);
    }
}
