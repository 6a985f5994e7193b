package router.provider;

/**
 * Marker type of every route interface that RouterManager registers and looks up. It has no
 * members; implementations are told apart by the route interface they implement.
 */
public interface AdPlatformBase {
}
