/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package vast;

public interface VastMarker {

}
