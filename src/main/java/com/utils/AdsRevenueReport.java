/*
 * Records ad revenue per impression through three independent accumulators, all persisted via
 * PrefsHelper. If init parsed the "ad_top_revenue" tier config, revenue is summed over a window of
 * N days, and each tier threshold reached reports a one-time event. A second total is logged to
 * Firebase as "ad_revenue" once it reaches 0.01. A third total goes to EventTracker once it
 * reaches an online-configured threshold. init must run before reportAdsReveue for the tier path;
 * otherwise ltvBean stays null and only the two plain totals are kept. In-memory fields cache the
 * stored values and are written through on every change.
 */
package com.utils;

import app.ads.EventTracker;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads.StatsInitializer;
import app.ads.dispatch.TextBuilders;
import app.core.AppHelper;

import analytics.AnalyticsHelper;

import android.app.AlarmManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.common.OnlineConfig;
import com.utils.AdsRevenueReport.AdsRevenueLtvBean.LimitLabelBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdsRevenueReport {


    /**
     * Parsed tier config: the window length in days plus the label/limit tiers, reversed from
     * config order after init.
     */
    @Keep
    public static class AdsRevenueLtvBean {
        private int days;
        private List<LimitLabelBean> data;

        public AdsRevenueLtvBean(int days, List<LimitLabelBean> data) {

            this.days = days;
            this.data = data;
        }

        /**
         * One tier: the label goes into the event name and the limit is the accumulated-revenue
         * threshold. No equals is defined, so list lookups match by instance.
         */
        public static class LimitLabelBean {


            private String label;
            private float limit;

            public LimitLabelBean(String label, float limit) {
                this.label = label;
                this.limit = limit;
            }

            public String getLabel() {
                return label;
            }

            public float getLimit() {
                return limit;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setLimit(float limit) {
                this.limit = limit;
            }
        }


        public List<LimitLabelBean> getData() {
            return data;
        }

        public int getDays() {
            return days;
        }


        public void setData(List<LimitLabelBean> data) {
            this.data = data;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }


    private static final String TAG = "AdsRevenueReport";
    /**
     * Null until loaded from preferences by cacheAccumulationRevenue; it must be loaded before it
     * is unboxed in the window sum.
     */
    private Float accumulatedRevenue;
    private Long accumulatedDay;
    /**
     * Keys of the form label+limit, for example "a0.5", for tiers already reported in the current
     * window. It is persisted joined by "=".
     */
    private List<String> uploadedList;

    private AdsRevenueLtvBean ltvBean;
    private static final String SP_LOCAL_VALUE = "sp_local_total_new_value";
    private static final String SP_LOCAL_AF_VALUE = "sp_local_total_af_new_value";

    /**
     * Tier most recently returned by getSatisfiedLimitLabel. It is the search start point and
     * suppresses returning the same tier twice.
     */
    private LimitLabelBean lastLabel;

    public void init() {

        //配置格式: 天数,label_limit,label_limit...
        String configParams = OnlineConfig.getOnlineConfigParams("ad_top_revenue");
        configParams = PriceFormatter.parseString(configParams, null);
        if (!TextUtils.isEmpty(configParams)) {
            // Loads the reported-tier flags only when a config exists, which is also the only case
            // where ltvBean can be set.
            cacheUploadedListString();
            // Example: "3,b_1,a_0.5" gives a 3-day window with tiers b at 1 and a at 0.5. Any
            // empty element, element without exactly one "_", or unparseable number discards the
            // whole config and leaves ltvBean null.
            String[] split = configParams.split(",");
            int days = 0;
            List<LimitLabelBean> labels = new ArrayList<>();
            boolean convertSuccess = true;
            for (int i = 0; i < split.length; i++) {
                String current = split[i];
                if (i == 0) {
                    if (!TextUtils.isEmpty(current)) {
                        try {
                            days = Integer.parseInt(current);
                        } catch (NumberFormatException e) {

                            convertSuccess = false;
                            break;
                        }
                    } else {

                        convertSuccess = false;
                        break;
                    }


                } else {
                    if (!TextUtils.isEmpty(current)) {
                        String[] item = current.split("_");
                        if (item.length == 2) {
                            String label = item[0];
                            String limit = item[1];
                            if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(limit)) {
                                float limitFloat;
                                try {
                                    limitFloat = Float.parseFloat(limit);
                                } catch (NumberFormatException e) {

                                    convertSuccess = false;
                                    break;
                                }
                                LimitLabelBean labelBean = new LimitLabelBean(label, limitFloat);
                                labels.add(labelBean);
                            } else {
                                convertSuccess = false;
                                break;
                            }

                        } else {

                            convertSuccess = false;
                            break;
                        }
                    } else {
                        convertSuccess = false;
                        break;
                    }

                }

            }

            // The range search in getSatisfiedLimitLabel treats the list as ascending by limit, so
            // after this reversal "3,b_1,a_0.5" becomes [a 0.5, b 1].
            if (convertSuccess) {
                ltvBean = new AdsRevenueLtvBean(days, labels);
                //ltvBean转换完成,反转一下，方便计算
                Collections.reverse(ltvBean.getData());
            }
        }
    }


    public void reportAdsReveue(float adRevenue, int adPlatform, String adFormat, String adSourceName, int precisionType) {


        if (ltvBean != null) {
            // Non-null and non-empty only when this impression moved the window total into a new
            // tier whose lower tiers were not yet all reported.
            List<LimitLabelBean> limitLabelBeans = addAccumulationForUploadLevels(adRevenue);
            if (limitLabelBeans != null && limitLabelBeans.size() > 0) {
                for (LimitLabelBean limitLabelBean : limitLabelBeans) {
                    StringBuilder labelBuilder = TextBuilders.newBuilder("ads_revenue_");
                    // For days 3 and label "b", the event name is "ads_revenue_3days_b".
                    labelBuilder.append(ltvBean.getDays()).append("days_").append(limitLabelBean.getLabel());
                    String label = labelBuilder.toString();
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("att", Boolean.TRUE);
                    StatsInitializer.reportOnceEventMap(label, paramsMap, 4, 3);
                }
            }
        }


        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        AppHelper.getApplication();
        // Sub-cent amounts are carried over until the total reaches 0.01. For example, 0.004 three
        // times gives 0.004, 0.008 and then 0.012, which is logged and reset to 0. The platform,
        // source and format sent are those of the impression that crossed the threshold.
        float previous = prefsHelper.getFloat2(SP_LOCAL_VALUE, 0f);
        previous += adRevenue;

        //previous最小发送值为0.01f
        if (previous < 0.01f) {
            AppHelper.getApplication();
            prefsHelper.setFloat(SP_LOCAL_VALUE, previous);
        } else {
            Bundle impressionParameters = new Bundle();
            impressionParameters.putDouble("value", previous);
            impressionParameters.putString("ad_platform", String.valueOf(adPlatform));
            impressionParameters.putString("ad_source", adSourceName);
            impressionParameters.putString("ad_format", adFormat);
            impressionParameters.putInt("precision_type", precisionType);
            impressionParameters.putString("currency", "USD");
            AnalyticsHelper.logFirebaseEvent("ad_revenue", impressionParameters);
            AppHelper.getApplication();
            prefsHelper.setFloat(SP_LOCAL_VALUE, 0f);
        }

        float max = 0.01f;
        AppHelper.getApplication();
        float previous_af = prefsHelper.getFloat2(SP_LOCAL_AF_VALUE, 0f);
        previous_af += adRevenue;
        // The threshold comes from online config with a 0.01 fallback. A configured 0 is replaced
        // by 0.01 so non-negative totals are not logged on every impression.
        float af_charge = PriceFormatter.parseFloat(OnlineConfig.getOnlineConfigParams("ad_cumulative_revenue"), max);
        if (af_charge == 0) {
            af_charge = 0.01f;
        }

        if (previous_af < af_charge) {
            AppHelper.getApplication();
            prefsHelper.setFloat(SP_LOCAL_AF_VALUE, previous_af);

        } else {
            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("att", Boolean.TRUE);
            map2.put("af_revenue", previous_af);
            map2.put("ad_platform", String.valueOf(adPlatform));
            map2.put("ad_source", adSourceName);
            map2.put("ad_format", adFormat);
            map2.put("precision_type", precisionType);
            map2.put("af_currency", "USD");
            EventTracker.logEvent("client_ad_revenue", map2, 3);
            AppHelper.getApplication();
            // Reset only after logging, so the next total starts from this impression's successor.
            prefsHelper.setFloat(SP_LOCAL_AF_VALUE, 0);
        }


    }


    private static final String SP_ACCUMULATION_REVENUE_KEY_NEW = "FirebaseRevenueAccumulatedNewKey";
    private static final String SP_ACCUMULATION_DAY_KEY = "FirebaseRevenueAccumulatedDayKey";
    private static final String SP_UPLOADED_LIST_KEY = "FirebaseRevenueUploadedListKey";


    private LimitLabelBean addAccumulationForUploadLevel(float revenue) {

        //当前天数（按UTC+8计算）
        long accumulationAccumulatedStartDay = (System.currentTimeMillis() + AlarmManager.INTERVAL_DAY / 3) / AlarmManager.INTERVAL_DAY;
        if (accumulationAccumulatedStartDay < 0) {
            return null;
        }
        // Returns 0 when nothing is stored, so the first call ever sees a huge interval and opens
        // a new window.
        long mills = getAccumulationAccumulatedStartDay();
        // Must run before the sum below because accumulatedRevenue may still be null. On first
        // load it also restores lastLabel.
        cacheAccumulationRevenue();
        long intervalDay = accumulationAccumulatedStartDay - mills;

        // With days 3 and a window starting on day 100, days 100 to 102 accumulate and day 103
        // opens a new window. A negative interval, for example after the clock moves back, also
        // opens one.
        if (intervalDay < ltvBean.getDays() && intervalDay >= 0) {
            // Adding through the decimal string forms avoids binary float noise. 0.1f plus 0.2f
            // yields 0.3 before converting back to float.
            BigDecimal bigDecimal0 = new BigDecimal(Float.toString(accumulatedRevenue));
            BigDecimal bigDecimal1 = new BigDecimal(Float.toString(revenue));
            float adOncePutRevenue = bigDecimal0.add(bigDecimal1).floatValue();

            setAccumulationRevenue(adOncePutRevenue);
            return getSatisfiedLimitLabel(adOncePutRevenue);

        } else {
            // The new window starts from this impression alone, clears lastLabel and the reported
            // flags, and so lets every tier be reported again.
            lastLabel = null;
            setAccumulationAccumulatedStartDay(accumulationAccumulatedStartDay);
            setAccumulationRevenue(revenue);
            emptyUploadReportFlag();

            return getSatisfiedLimitLabel(revenue);

        }
    }


    /**
     * Reports every unreported tier from the lowest up to the one just reached. A single
     * impression jumping past several limits therefore yields all of them. Returns an empty list
     * when all were already reported, or null when no new tier was reached.
     */
    private List<LimitLabelBean> addAccumulationForUploadLevels(float revenue) {
        LimitLabelBean labelBean = addAccumulationForUploadLevel(revenue);
        if (labelBean != null) {

            List<LimitLabelBean> shouldReportLabels = new ArrayList<>();
            // The returned bean is an element of this same list, so the instance-based lookup
            // finds it.
            int indexOf = ltvBean.getData().indexOf(labelBean);
            for (int i = 0; i <= indexOf; i++) {

                LimitLabelBean current = ltvBean.getData().get(i);
                String currentNonExisted = current.label + current.getLimit();
                if (!uploadedList.contains(currentNonExisted)) {
                    shouldReportLabels.add(current);
                    uploadedList.add(currentNonExisted);
                }
            }
            // Persisted even when nothing was added, which rewrites the same string.
            storeUploadedListString();
            return shouldReportLabels;
        } else {
            return null;
        }


    }


    /**
     * 清空所有按天Label的上报标记
     */
    private void emptyUploadReportFlag() {
        if (uploadedList != null) {
            uploadedList.clear();
            storeUploadedListString();
        }
    }

    /**
     * Loads once per instance. An absent or empty stored string yields an empty list.
     */
    private void cacheUploadedListString() {
        if (uploadedList == null) {
            uploadedList = new ArrayList<>();
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            String uploadedListSer = prefsHelper.getString2(SP_UPLOADED_LIST_KEY, null);
            if (!TextUtils.isEmpty(uploadedListSer)) {
                String[] split = uploadedListSer.split("=");
                if (split.length > 0) {
                    uploadedList = new ArrayList<>(Arrays.asList(split));
                }
            }

        }
    }

    private void storeUploadedListString() {

        // An empty list is stored as null, which cacheUploadedListString reads back as empty.
        if (uploadedList != null && uploadedList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < uploadedList.size(); i++) {
                String current = uploadedList.get(i);
                stringBuilder.append(current);
                if (i != (uploadedList.size() - 1)) {
                    stringBuilder.append("=");
                }
            }
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            prefsHelper.setString(SP_UPLOADED_LIST_KEY, stringBuilder.toString());
        } else {

            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            prefsHelper.setString(SP_UPLOADED_LIST_KEY, null);
        }


    }


    private void setAccumulationRevenue(float revenue) {
        accumulatedRevenue = revenue;
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        AppHelper.getApplication();
        prefsHelper.setFloat(SP_ACCUMULATION_REVENUE_KEY_NEW, accumulatedRevenue);
    }

    private void setAccumulationAccumulatedStartDay(long accumulationAccumulatedStartDay) {
        accumulatedDay = accumulationAccumulatedStartDay;
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        AppHelper.getApplication();
        prefsHelper.setLong(SP_ACCUMULATION_DAY_KEY, accumulatedDay);
    }

    /**
     * On a cache miss it reads preferences without caching, so it reads every time until
     * setAccumulationAccumulatedStartDay runs.
     */
    private long getAccumulationAccumulatedStartDay() {


        if (accumulatedDay == null) {

            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            return prefsHelper.getLong2(SP_ACCUMULATION_DAY_KEY, 0);
        } else {
            return accumulatedDay;
        }

    }

    /**
     * Loads once. A non-zero stored total is run through getSatisfiedLimitLabel only to restore
     * lastLabel, so the tier reached before a restart is not returned again. The result itself is
     * discarded.
     */
    private void cacheAccumulationRevenue() {

        if (accumulatedRevenue == null) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            accumulatedRevenue = prefsHelper.getFloat2(SP_ACCUMULATION_REVENUE_KEY_NEW, 0);
            if (accumulatedRevenue != 0) {
                getSatisfiedLimitLabel(accumulatedRevenue);
            }
        }

    }

    /**
     * Finds the tier i where limit i is at most the revenue and limit i+1 is above it, or the last
     * tier if the revenue reaches its limit. Returns null when the revenue is below the first
     * limit or the match is lastLabel. Example with [a 0.5, b 1]: 0.7 returns a, 0.9 returns null
     * because a was last, and 1.2 returns b.
     */
    private LimitLabelBean getSatisfiedLimitLabel(float accumulationRevenue) {

        //从上次上报的Label开始查找收益所在的区间，避免重复上报
        int startIndex = 0;
        if (lastLabel != null) {
            startIndex = ltvBean.getData().indexOf(lastLabel);
        }
        for (int i = startIndex; i < ltvBean.getData().size(); i++) {

            LimitLabelBean current = ltvBean.getData().get(i);
            if (i < ltvBean.getData().size() - 1) {
                LimitLabelBean next = ltvBean.getData().get(i + 1);
                if (accumulationRevenue >= current.getLimit() && accumulationRevenue < next.getLimit()) {
                    if (lastLabel == current) {
                        return null;
                    }
                    lastLabel = current;
                    return current;

                }

            } else {

                if (accumulationRevenue >= current.getLimit()) {

                    if (lastLabel == current) {

                        return null;
                    }
                    lastLabel = current;
                    return current;
                }
            }

        }
        return null;

    }


}
