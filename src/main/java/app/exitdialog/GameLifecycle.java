/*
 * Marker interface with no members, used as the type of the exit dialog's game callback.
 */
package app.exitdialog;

public interface GameLifecycle {
}
