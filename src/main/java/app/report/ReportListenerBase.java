/*
 * Empty parent interface for report listeners.
 */
package app.report;

public interface ReportListenerBase {
}
