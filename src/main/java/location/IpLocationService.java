package location;

/**
 * Looks up the device's area from its IP ("dads" /dbt/getMyArea.do) and keeps the last answer.
 */
public class IpLocationService {
    public static volatile IpLocationService instance;

    /** The last area answer (the server's JSON text); "" until one arrives. */
    public volatile String lastArea = "";

    /** Told about the answer; both members are optional. */
    public interface LocationCallback {
        default void onLocation(String area) {
        }

        default void onLocationError(String message) {
        }
    }
}
