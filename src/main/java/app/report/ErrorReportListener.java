/*
 * Callback contract for report requests, which deliver a result, an exception with its HTTP
 * response code, or a message with a log code.
 */
package app.report;

import app.request.RequestTask;

public interface ErrorReportListener extends ReportListenerBase {

    void onReport(RequestTask.RequestResult requestResult);

    void onError(Exception exception, long httpResponseCode);

    void onMessage(String message, long logCode);
}
