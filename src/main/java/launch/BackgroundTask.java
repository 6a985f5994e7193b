package launch;

/**
 * A launch task that the task manager runs on its worker thread instead of the main thread.
 */
public abstract class BackgroundTask extends LaunchTask {
}
