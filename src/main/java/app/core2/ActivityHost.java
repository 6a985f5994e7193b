/*
 * Empty interface that the dialog listeners store and cast to their callback type.
 */
package app.core2;

public interface ActivityHost {
}
