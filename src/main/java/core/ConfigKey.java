package core;

/**
 * Keys of the app's build configuration, read from the manifest meta-data under their name.
 */
public enum ConfigKey {
    /** The app's short flag, e.g. the prefix of the "APP_TOOLS/<flag>_pocoTest" marker file. */
    APP_FLAG("APP_FLAG");

    public final String name;

    ConfigKey(String name) {
        this.name = name;
    }
}
