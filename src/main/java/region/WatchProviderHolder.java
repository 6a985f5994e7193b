package region;

/**
 * Whether the last consent request placed the user inside the EU.
 */
public class WatchProviderHolder {
    private static volatile boolean inEu;

    public static void setInEu(boolean value) {
        inEu = value;
    }
}
