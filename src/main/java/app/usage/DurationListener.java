package app.usage;

/**
 * Told by LiveTimeTracker each time the app's live time grows.
 */
public interface DurationListener {
    /**
     * @param currentDurationMillis the live time now, in seconds
     * @param thresholdSeconds      the seconds added since the previous call
     */
    void onDuration(Long currentDurationMillis, int thresholdSeconds);
}
