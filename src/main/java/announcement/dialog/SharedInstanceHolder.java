/*
 * Holds a static volatile instance reference, visible across threads when updated.
 */
package announcement.dialog;

public class SharedInstanceHolder {

    public static volatile SharedInstanceHolder instance;
}
