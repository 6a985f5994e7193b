/*
 * RequestTask takes a RequestParams, builds the URL, opens an HttpURLConnection and fills a
 * RequestResult in doInBackground. onPostExecute then calls exactly one listener method based on
 * that result. The result carries the elapsed milliseconds in every case. As with any AsyncTask,
 * each instance can be executed only once.
 */
package app.request;

import android.os.AsyncTask;

import app.report.ErrorReportListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one HTTP request off the main thread and hands the body, an HTTP error or an exception to
 * the listener on the main thread.
 */
public class RequestTask extends AsyncTask<RequestTask.RequestParams, Integer, RequestTask.RequestResult> {
    private final ErrorReportListener listener;

    public RequestTask(ErrorReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected RequestResult doInBackground(RequestParams... params) {
        RequestParams p = params[0];
        RequestResult result = new RequestResult();
        long start = System.currentTimeMillis();
        try {
            String url = p.query == null ? p.url : p.url + "?" + p.query;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(p.method == null ? "GET" : p.method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (p.userAgent != null) {
                connection.setRequestProperty("User-Agent", p.userAgent);
            }
            try {
                result.code = connection.getResponseCode();
                // Integer division keeps only 200–299 (204/100 is 2, 304/100 is 3); any other code
                // leaves body null, which onPostExecute reports as "HTTP " plus the code.
                if (result.code / 100 == 2) {
                    InputStream in = connection.getInputStream();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        result.body = out.toString("UTF-8");
                    } finally {
                        in.close();
                    }
                }
            } finally {
                // Disconnect runs even when reading fails, and that failure is still caught below
                // and stored.
                connection.disconnect();
            }
        } catch (Exception e) {
            result.exception = e;
        }
        result.time = System.currentTimeMillis() - start;
        return result;
    }

    @Override
    protected void onPostExecute(RequestResult result) {
        // An exception takes precedence. A 2xx response with an empty body yields "" rather than
        // null, so it still goes to onReport.
        if (result.exception != null) {
            listener.onError(result.exception, result.time);
        } else if (result.body == null) {
            listener.onMessage("HTTP " + result.code, result.time);
        } else {
            listener.onReport(result);
        }
    }

    public static class RequestParams {
        public String url;
        public String query;
        public String userAgent;
        public String method;
        public String requestType;
    }

    public static class RequestResult {
        public String body;
        public int code;
        public long time;
        public Exception exception;
    }
}
