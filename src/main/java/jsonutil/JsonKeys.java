package jsonutil;

/**
 * Keys of the common fields sent with user property reports.
 */
public class JsonKeys {
    public static final String APP_ID = "_app_id";
}
