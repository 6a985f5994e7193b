package app.ads;

/**
 * Whether the cold launch duration has been reported in this process.
 */
public class LaunchReporter {
    public static boolean reported;
}
