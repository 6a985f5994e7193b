package app.constants;

/**
 * Keys of fields sent with every statistics event.
 */
public class StatisticKeys {
    /** The app's device id (dbt id), the same key the attribution data uses. */
    public static final String DT_KEY = "_dbt_id";
}
