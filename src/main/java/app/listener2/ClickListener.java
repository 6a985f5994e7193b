/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.listener2;

public interface ClickListener {
}
