package gson.config.bean.local;

/**
 * Server answer carrying the AppsFlyer media source of this device.
 */
public class AppsFylerResponseBean {
    private AppsFlyerData data;

    public AppsFlyerData getData() {
        return data;
    }

    public static class AppsFlyerData {
        private String afsource;

        public String getAfsource() {
            return afsource;
        }
    }
}
