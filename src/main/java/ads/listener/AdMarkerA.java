/*
 * Empty marker interface; implementing it adds only the type, no behaviour.
 */
package ads.listener;

public interface AdMarkerA {
}
