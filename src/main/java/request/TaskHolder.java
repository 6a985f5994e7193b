package request;

import android.os.AsyncTask;

/**
 * Holds the latest running request of a wrapper chain so it can be cancelled.
 */
public class TaskHolder {
    public AsyncTask task;
}
