/*
 * Sends one JSON POST over HttpURLConnection and returns the response body as a UTF-8 string. If
 * the connection cannot be opened, or the response code is 500 or higher, the result is
 * ServiceUnavailableException. A 4xx answer is read from the error stream and returned like a
 * success. Other IOExceptions from writing or reading propagate unchanged. A given
 * SSLSocketFactory is applied only to HTTPS connections.
 */
package com.common.newstatistic.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The default transport of a statistics store: posts the body as JSON to the url and returns the
 * answer. A server error or an unreachable host is ServiceUnavailableException, so the events
 * stay stored for the next flush.
 */
public class Crypto implements RemoteService {

    @Override
    public String performRequest(String path, String body, boolean debug, SSLSocketFactory sslSocketFactory)
            throws IOException, ServiceUnavailableException {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(path).openConnection();
        } catch (IOException e) {
            // A malformed path also lands here, because MalformedURLException is an IOException,
            // so it is reported as unavailable.
            throw new ServiceUnavailableException("Cannot open " + path);
        }
        try {
            if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            // Ten seconds for the connect and for each read, so a stalled server ends in an
            // exception instead of blocking the calling thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            // Checked before any body is read; 503 throws here, while 404 falls through and
            // returns its error body.
            if (code >= 500) {
                throw new ServiceUnavailableException("Service unavailable: " + code);
            }
            // getErrorStream can be null when there is no body, and the null check turns that into
            // an empty result string.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two 4096-byte chunks still decodes intact.
            return buffer.toString("UTF-8");
        } finally {
            // Runs on every path, including the 5xx throw, so the connection is always released.
            connection.disconnect();
        }
    }
}
