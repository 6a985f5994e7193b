package adapter;

/**
 * Holder of the GDPR company list entry read from the GDPR.json asset.
 */
public class Crypto {
    public static class CompanyInfo {
        public String name;
        public String policyUrl;
    }
}
