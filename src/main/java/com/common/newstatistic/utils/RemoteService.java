/*
 * Abstraction for sending a request body to a path and getting back the response text; its checked
 * exception separates an unavailable service from I/O or JSON failures.
 */
package com.common.newstatistic.utils;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;

public interface RemoteService {

    class ServiceUnavailableException extends Exception {
        public ServiceUnavailableException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * @throws ServiceUnavailableException indicates that remote service is unavailable
     */
    String performRequest(String path, String body, boolean debug,
                SSLSocketFactory sslSocketFactory)
            throws IOException, JSONException, ServiceUnavailableException;

}
