/*
 * Turns one ad impression's revenue data into an "ads_revenue" analytics event and a matching call
 * on an AdsRevenueReport, with one entry point per ad source. Each report method builds a map of
 * revenue, platform id, ad zone code, class name and precision. It merges in the game parameters
 * from EventReporter, logs the map through EventTracker, then forwards the same values, with
 * revenue narrowed to float, to the report object. Callers build a PurchaseData and set whichever
 * precision field the chosen method reads before calling it.
 */
package app.ads2;

import ads2.EventReporter;
import app.ads.EventTracker;

import com.utils.AdsRevenueReport;

import java.util.HashMap;

public class AdRevenueTracker {
    /**
     * Lazily created shared instance; the volatile field and the locked second null check in
     * getInstance let only one tracker, and so one initialized report object, be built even under
     * concurrent first calls.
     */
    public static volatile AdRevenueTracker instance;
    /**
     * Initialized in the constructor before any report method can run; each report method still
     * checks it for null before forwarding.
     */
    private AdsRevenueReport admobLTVReport = new AdsRevenueReport();

    /**
     * Precision names accepted by reportMaxAppPurchase, mapped there to 0 through 3 in the order
     * declared here.
     */
    private static final String TYPE_UNDEFINED = "undefined";//未知
    private static final String TYPE_ESTIMATED = "estimated";//估算
    private static final String TYPE_PUBLISHER_DEFINED = "publisher_defined";//预设置
    private static final String TYPE_EXACT = "exact";//准确

    public AdRevenueTracker() {
        admobLTVReport.init();
    }

    public static AdRevenueTracker getInstance() {
        if (instance == null) {
            synchronized (AdRevenueTracker.class) {
                if (instance == null) {
                    instance = new AdRevenueTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 上报Admob广告收益
     * @param purchaseData
     */
    public void reportAdmobAppPurchase(PurchaseData purchaseData) {
        final String EVENT_ID = "ads_revenue";
        String KEY_REVENUT = "revenue";
        String KEY_PLATID = "platId";
        String KEY_ADZCODE = "adzCode";
        String KEY_CLASSNAME = "ad_class_name";
        String KEY_PRECISION = "precision_type";


        // Keeps only the text after the last dot, e.g. "com.example.ads.BannerView" gives
        // "BannerView"; a name without dots is kept whole.
        String[] split = purchaseData.className.split("\\.");
        String className = split[split.length - 1];

        double revenue = purchaseData.revenue;
        HashMap<String, Object> values = new HashMap<>();
        values.put(KEY_REVENUT, revenue);
        values.put(KEY_PLATID, purchaseData.platId);
        values.put(KEY_ADZCODE, purchaseData.adzCode);
        values.put(KEY_CLASSNAME, className);
        values.put(KEY_PRECISION, purchaseData.precisionType);
        // Merged last, so any game parameter sharing a key such as "revenue" replaces the value
        // put above.
        values.putAll(EventReporter.getInstance().getGameParam());
        EventTracker.logEvent(EVENT_ID,values, 1);
        if (admobLTVReport != null) {
            // Unlike the event, the report receives the full class name rather than the shortened
            // one; precision comes from the int field set by setPrecisionType.
            admobLTVReport.reportAdsReveue((float) revenue, purchaseData.platId, purchaseData.adzCode, purchaseData.className, purchaseData.precisionType);
        }
    }

    /**
     * 上报广告收益，货币为USD
     * @param purchaseData
     */
    public void reportAdvAppPurchase(PurchaseData purchaseData) {
        final String EVENT_ID = "ads_revenue";
        String KEY_REVENUT = "revenue";
        String KEY_PLATID = "platId";
        String KEY_ADZCODE = "adzCode";
        String KEY_CLASSNAME = "ad_class_name";
        String KEY_PRECISION = "precision_type";

        int precisionType = purchaseData.precisionType;
        double revenue = purchaseData.revenue;
        HashMap<String, Object> values = new HashMap<>();
        values.put(KEY_REVENUT, revenue);
        values.put(KEY_PLATID, purchaseData.platId);
        values.put(KEY_ADZCODE, purchaseData.adzCode);
        // Class name is fixed to "DBT" here and in the report call below, whatever className
        // holds.
        values.put(KEY_CLASSNAME, "DBT");
        values.put(KEY_PRECISION, precisionType);
        values.put("rate", purchaseData.rate);
        // Revenue is tagged as USD while the rate from setRate is sent alongside it unchanged;
        // rate is 0 if setRate was never called.
        values.put("currency", "USD");
        values.putAll(EventReporter.getInstance().getGameParam());
        EventTracker.logEvent(EVENT_ID,values, 1);
        if (admobLTVReport != null) {
            admobLTVReport.reportAdsReveue((float) purchaseData.revenue, purchaseData.platId, purchaseData.adzCode, "DBT", precisionType);
        }
    }

    /**
     * 上报Max广告收益，精度由字符串转换
     * @param purchaseData
     */
    public void reportMaxAppPurchase(PurchaseData purchaseData) {
        double revenue = purchaseData.revenue;
        // A precision string matching none of the four names leaves this at 0, the same as
        // "undefined"; e.g. "exact" gives 3 and "estimated" gives 1.
        int precisionType = 0;
        switch (purchaseData.precisionTypeStr) {
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_PUBLISHER_DEFINED:
                precisionType = 2;
                break;
            case TYPE_EXACT:
                precisionType = 3;
                break;
        }


        final String EVENT_ID = "ads_revenue";
        String KEY_REVENUT = "revenue";
        String KEY_PLATID = "platId";
        String KEY_ADZCODE = "adzCode";
        String KEY_CLASSNAME = "ad_class_name";
        String KEY_PRECISION = "precision_type";


        HashMap<String, Object> values = new HashMap<>();
        values.put(KEY_REVENUT, revenue);
        values.put(KEY_PLATID, purchaseData.platId);
        values.put(KEY_ADZCODE, purchaseData.adzCode);
        // This source sends the class name unshortened, unlike reportAdmobAppPurchase.
        values.put(KEY_CLASSNAME, purchaseData.className);
        values.put(KEY_PRECISION, precisionType);
        values.putAll(EventReporter.getInstance().getGameParam());
        EventTracker.logEvent(EVENT_ID,values, 1);
        if (admobLTVReport != null) {
            admobLTVReport.reportAdsReveue((float) revenue, purchaseData.platId, purchaseData.adzCode, purchaseData.className, precisionType);
        }
    }

    public static class PurchaseData {
        public double revenue;
        public int platId;
        public String adzCode;
        public String className;
        public int precisionType;
        public String precisionTypeStr;

        // 到美元兑换汇率
        public double rate;

        /**
         * Only the four core fields are set here; precisionType and rate stay 0 and
         * precisionTypeStr null until their setters run, and each report method reads just one of
         * the two precision fields.
         */
        public PurchaseData(double revenue, int platId, String adzCode, String className) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setPrecisionTypeStr(String precisionType) {
            this.precisionTypeStr = precisionType;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }
    }
}
