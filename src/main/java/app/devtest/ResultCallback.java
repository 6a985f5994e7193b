/*
 * Receives the string outcome of a task such as DevTestFetcher.
 */
package app.devtest;

public interface ResultCallback {
    void onResult(String result);
}
