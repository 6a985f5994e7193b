/*
 * Start and stop hooks for code that follows the app lifecycle.
 */
package app.core;

/**
 * 应用回调
 */

public interface AppCallback {

    void onStart();

    void onStop();

}
