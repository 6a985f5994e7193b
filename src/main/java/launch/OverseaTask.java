package launch;

/**
 * A launch task for overseas channels only; the task manager queues it when the channel is a
 * foreign one (UserApp.isForeignChannel()).
 */
public abstract class OverseaTask extends LaunchTask {
}
