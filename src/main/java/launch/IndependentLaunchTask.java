package launch;

/**
 * A launch task outside the ordered chain: the task manager starts it at once on its worker
 * thread, and it neither waits for nor holds the other tasks.
 */
public abstract class IndependentLaunchTask extends LaunchTask {
}
