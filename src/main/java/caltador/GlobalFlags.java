/*
 * Keeps one static boolean flag, written through a synchronized setter.
 */
package caltador;

public class GlobalFlags {
    public static boolean enabled;

    public static synchronized void setEnabled(final boolean enabled) {
        GlobalFlags.enabled = enabled;
    }
}
