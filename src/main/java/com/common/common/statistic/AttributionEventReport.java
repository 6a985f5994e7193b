/*
 * Tracks configured attribution goals, each with a key event, a list of event conditions and
 * optional user-property checks. parseConfig loads the JSON config, reconciles it with stored
 * progress and indexes the unmet conditions by event name. onEventTracked is then fed tracked
 * events with their attributes, counts matching occurrences per condition, and once all conditions
 * of a goal are met hands the goal to attributeEvent, which checks user properties and reports the
 * key event. Progress lives in a SharedPreferences file named after the config's dt, so a new dt
 * clears the old file and starts over. parseConfig must run before onEventTracked, since it opens
 * prefs and builds pendingEventsByName.
 */
package com.common.common.statistic;

import app.ads.DebugLog;
import app.ads.PrefsHelper;
import analytics.AnalyticsHelper;
import app.core.AppHelper;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionEventReport {
    /**
     * Shared instance; its fields are filled in by the static parseConfig, which takes the report
     * to fill as an argument.
     */
    public static final AttributionEventReport instance = new AttributionEventReport();

    private static final String pref_name = "DBT_ATTRIBUTION_PREFS";
    private static final String pref_key_prefix = "DBT_ATTRIBUTION_EVENT";
    /**
     * Prefix for a goal's attribution state: 0 or missing means its conditions are not all met, 1
     * means they are met but attributeEvent has not reached state 2, and 2 means attributed.
     */
    private static final String pref_key_atr_meet_prefix = "DBT_ATTRIBUTION_EVENT_ATTRIBUTION_MEET";
    /**
     * Prefix for a flag written once all conditions of a goal are met.
     */
    private static final String pref_condition_meet_prefix = "DBT_ATTRIBUTION_EVENT_CONDITION_MEET_";
    /**
     * Prefix for the per-condition met flag read by isEventMet and written by markEventMet.
     */
    private static final String pref_meet_prefix = "DBT_ATTRIBUTION_EVENT_MEET_";
    /**
     * Number of goals attributed so far; compared against the number of goals to set the all-met
     * flag.
     */
    private static final String pref_event_attribution_count = pref_key_prefix + "ATTRIBUTION_COUNT";
    /**
     * Set once the attributed count reaches the number of goals; parseConfig then skips building
     * pendingEventsByName.
     */
    private static final String pref_event_attribution_all_meet = pref_key_prefix + "_ALL_ATTRIBUTION_MEET";
    /**
     * Prefix for the per-goal counter of met conditions.
     */
    private static final String preferences_key_event_count = "DBT_ATTRIBUTION_EVENT_COUNT_";
    /**
     * Key, kept in PrefsHelper storage rather than in prefs, holding the dt of the config whose
     * progress file is in use.
     */
    private static final String preferences_name_config_dt = "dbt_attribution_config_dt";
    /**
     * Progress file for the current config dt; while it is null every read in this class falls
     * back to its default and every write is skipped.
     */
    public SharedPreferences prefs;
    /**
     * Maps an event name to the goals that still have an unmet condition on that event;
     * parseConfig adds each goal at most once per list.
     */
    public HashMap<String, List<AttributionConfigBean.DataBean>> pendingEventsByName;

    /**
     * Parsed config; left as it was when the JSON is empty or does not parse.
     */
    public AttributionConfigBean config;
    /**
     * Null until parseConfig first decides; true after a version-1 config is loaded, false when
     * there is no config or its version is not 1.
     */
    public Boolean attributionReady;

    /**
     * Parses jsonString into report.config, reconciles the stored dt with the config's dt, opens
     * the progress file and rebuilds the event index. An empty jsonString keeps the previous
     * config; a JSON syntax error returns at once, leaving prefs, the index and attributionReady
     * as they were.
     */
    public static void parseConfig(AttributionEventReport report, String jsonString) {
        // 解析配置并加载归因相关的SharedPreferences。
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                report.config = new Gson().fromJson(jsonString, AttributionConfigBean.class);
            } catch (JsonSyntaxException e) {
                return;
            }
        }

        // In debug mode the JSON is re-parsed and pretty-printed only so that a malformed document
        // prints a stack trace; the formatted text is discarded.
        if (DebugLog.enabled && !TextUtils.isEmpty(jsonString)) {
            try {
                new JSONObject(jsonString).toString(4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        AppHelper.getApplication();
        // Opens the file of the previously stored dt first, so the clearPrefs calls below wipe the
        // old progress rather than the new one.
        String dt = prefsHelper.getString2(preferences_name_config_dt, "");
        if (!TextUtils.isEmpty(dt)) {
            report.prefs = AppHelper.getApplication().getSharedPreferences(pref_name + dt, Context.MODE_PRIVATE);
        }

        AttributionConfigBean config = report.config;
        // With no config the stored dt is replaced by an empty string, so the next load with a
        // config is handled as a first load.
        if (config == null) {
            report.clearPrefs(dt);
            report.saveConfigDate("");
            report.attributionReady = false;
        } else if (config.getVer() != 1) {
            report.clearPrefs(dt);
            report.attributionReady = false;
        } else {
            if (TextUtils.isEmpty(dt)) {
                report.saveConfigDate(report.config.getDt());
            } else {
                // A changed dt means a new config: the old file is cleared before the new dt is
                // recorded, e.g. stored dt A with config dt B clears file A and stores B.
                if (!dt.equals(report.config.getDt())) {
                    report.clearPrefs(dt);
                    report.saveConfigDate(report.config.getDt());
                }
            }

            // Reopens prefs for the config's dt, which is the same file as above when the dt did
            // not change.
            report.prefs = AppHelper.getApplication().getSharedPreferences(TextBuilders.newBuilder(pref_name).append(report.config.getDt()).toString(), Context.MODE_PRIVATE);
            boolean allAttributionEventMet = report.prefs != null ? report.prefs.getBoolean(pref_event_attribution_all_meet, false) : false;
            // Once all goals have been attributed no index is built, and pendingEventsByName keeps
            // whatever it held before.
            if (!allAttributionEventMet) {
                // 使用事件名称作为键填充哈希映射。
                report.pendingEventsByName = new HashMap<>();

                // 将元素作为值添加到事件名称对应的特定键映射中。
                try {
                    for (AttributionConfigBean.DataBean config1 : report.config.getData()) {
                        String eventName = config1.getKey_event();
                        int attributionState = report.prefs != null ? report.prefs.getInt(pref_key_atr_meet_prefix + eventName, 0) : 0;
                        // State 2: already attributed, so the goal gets no index entries.
                        if (attributionState == 2) {
                            String eventName1 = config1.getKey_event();
                            continue;
                        }

                        // State 1: conditions were met earlier but attribution did not reach state
                        // 2, so it is retried now and the goal is not indexed.
                        if (attributionState == 1) {
                            String eventName1 = config1.getKey_event();
                            report.attributeEvent(config1.getKey_event(), config1.getUser_property());
                            continue;
                        }

                        // Each condition of a goal still at state 0 is indexed under its event
                        // name unless it was met in an earlier session.
                        for (int j = 0; j < config1.getConditions().getEvents().size(); j++) {
                            AttributionConfigBean.DataBean.ConditionsBean.EventsBean condition = config1.getConditions().getEvents().get(j);
                            String string = condition.getEvent_name();
                            // Storage key for this condition made of goal key event, event name
                            // and index, e.g. key event goalA with event level_up at index 0 gives
                            // goalAlevel_up0; the index keeps two conditions on the same event
                            // apart.
                            String eventKey = config1.getKey_event() + string + j;
                            condition.setEventStorageKey(eventKey);
                            if (!report.isEventMet(eventKey)) {
                                if (!report.pendingEventsByName.containsKey(string)) {
                                    report.pendingEventsByName.put(string, new ArrayList<AttributionConfigBean.DataBean>());
                                }

                                List<AttributionConfigBean.DataBean> attIndex = report.pendingEventsByName.get(string);
                                if (attIndex == null) {
                                    attIndex = new ArrayList<>();
                                    report.pendingEventsByName.put(string, attIndex);
                                }

                                // A goal with several unmet conditions on the same event is listed
                                // once; its conditions are grouped in its own dataMap below.
                                if (!attIndex.contains(config1)) {
                                    attIndex.add(config1);
                                }

                                HashMap<String, List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean>> eventsDataMap = config1.getDataMap();
                                if (eventsDataMap == null) {
                                    eventsDataMap = new HashMap<>();
                                    config1.setDataMap(eventsDataMap);
                                }

                                List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean> temp = eventsDataMap.get(string);
                                if (temp == null) {
                                    temp = new ArrayList<>();
                                    eventsDataMap.put(string, temp);
                                }

                                // The goal's dataMap ends up listing, per event name, the unmet
                                // conditions that onEventTracked checks for that event.
                                temp.add(condition);
                            }
                        }
                    }
                } catch (Exception e) {
                    // 捕获并处理通用异常。
                    e.printStackTrace();
                }
            }
            // Set even when the loop above threw, in which case the index covers only the goals
            // handled before the failure.
            report.attributionReady = true;
        }
    }

    /**
     * Stores dt under the config-date key; null is ignored and an empty string is stored as given.
     */
    public final void saveConfigDate(String dt) {
        if (dt != null) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            AppHelper.getApplication();
            prefsHelper.setString(preferences_name_config_dt, dt);
        }
    }

    /**
     * Called once per condition that has just been marked met; increments the goal's met-condition
     * counter and completes the goal when the counter reaches its number of conditions, e.g. a
     * goal with 3 conditions completes on the third call. Without prefs the count is 0, so only a
     * goal with no conditions completes.
     */
    private void countConfigConditionMet(AttributionConfigBean.DataBean config) {
        String confKeyEvent = config.getKey_event();
        // Per config, the number of its conditions met. The config is complete when this reaches
        // the number of conditions.
        int countAttributionEvents = prefs != null ? prefs.getInt(TextHelper.joinStrings(preferences_key_event_count, confKeyEvent), 0) + 1 : 0;
        if (prefs != null) {
            prefs.edit().putInt(TextHelper.joinStrings(preferences_key_event_count, confKeyEvent), countAttributionEvents).apply();
        }
        if (countAttributionEvents >= config.getConditions().getEvents().size()) {
            //完成满足条件
            if (prefs != null) {
                prefs.edit().putBoolean(pref_condition_meet_prefix + confKeyEvent, true).apply();
            }
            // State 1 is saved before attributeEvent, so if the user-property check there fails
            // the goal stays at 1 and parseConfig retries it on the next load.
            this.saveAttributionState(confKeyEvent, 1);
            this.attributeEvent(confKeyEvent, config.getUser_property());
        }
    }

    /**
     * Writes a goal's state, 1 or 2, under its key event.
     */
    public final void saveAttributionState(String eventName, int state) {
        if (prefs != null) {
            prefs.edit().putInt(pref_key_atr_meet_prefix + eventName, state).apply();
        }
    }

    /**
     * Feeds one tracked event and its attributes into the index: each condition still listed for
     * this event name in each pending goal is checked, counted and, when met, removed; goals with
     * nothing left on this event are dropped from the event's list. Needs pendingEventsByName
     * built by parseConfig, and attributes must be non-null for count conditions.
     */
    public final void onEventTracked(String eventName, HashMap<String, Object> attributes) {
        List<AttributionConfigBean.DataBean> temp = this.pendingEventsByName.get(eventName);
        if (temp == null) {
            // No goal list for this event; the key is removed in case it maps to null.
            this.pendingEventsByName.remove(eventName);
        } else {
            List<AttributionConfigBean.DataBean> removeConfigs = null;
            for (AttributionConfigBean.DataBean config : temp) {
                if (config.getDataMap().get(eventName) == null) {
                    continue;
                }

                List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean> pendingSameEventConditionItems = config.getDataMap().get(eventName);
                if (pendingSameEventConditionItems == null) {
                    continue;
                }
                // Iterates a copy so met conditions can be collected and removed from the goal's
                // shared list afterwards.
                List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean> events = new ArrayList<>(pendingSameEventConditionItems);
                List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean> meetEvents = null;
                for (AttributionConfigBean.DataBean.ConditionsBean.EventsBean event : events) {
                    //跳过已经满足的事件
                    String eventKey = event.getEventStorageKey();
                    // Conditions met earlier are skipped here, including those met through the
                    // non-count branch below, which leaves them in the list.
                    if (!this.isEventMet(eventKey)) {
                        AttributionConfigBean.DataBean.ConditionsBean.EventsBean.EventConditionBean eventConditionBean = event.getEvent_condition();
                        String eventConditionType = eventConditionBean.getType();
                        Integer finalExpectCount = null;
                        try {
                            String eventConditionValue = eventConditionBean.getValue();
                            finalExpectCount = Integer.parseInt(eventConditionValue);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            finalExpectCount = null;
                        }

                        // A condition whose type is not count, or whose value is not an integer,
                        // counts as met on the first occurrence of the event, without checking its
                        // args.
                        boolean isConverWrong = finalExpectCount == null ? true : false;
                        if (TextUtils.isEmpty(eventConditionType) || (!"count".equals(eventConditionType)) || isConverWrong) {
                            String str = eventConditionBean.getValue();
                            //移除条件为成功条件的事件
                            this.markEventMet(eventKey);
                            this.countConfigConditionMet(config);
                        } else {
                            List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean> eventArgs = event.getArgs();

                            if (eventArgs == null) {
                                continue;
                            } else if (attributes.size() < eventArgs.size()) {
                                continue;
                            }
                            boolean isArgsEquals = true;
                            try {
                                for (AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean arg : eventArgs) {
                                    String argName = arg.getName();
                                    AttributionConfigBean.DataBean.ConditionsBean.EventsBean.EventConditionBean propertyConditionBean = arg.getComparator();
                                    String argType = propertyConditionBean.getType();
                                    String argOperator = propertyConditionBean.getOperator();
                                    String argValue = String.valueOf(propertyConditionBean.getValue());
                                    // String.valueOf turns a missing attribute into the text null,
                                    // so a missing attribute passes only when the comparator value
                                    // is null or the text null, and fails otherwise.
                                    String propertyValue = String.valueOf(attributes.get(argName));

                                    if ("null".equals(propertyValue) && "null".equals(argValue)) {
                                        continue;
                                    } else if ("null".equals(propertyValue)) {
                                        isArgsEquals = false;
                                        break;
                                    }
                                    // Numbers compare by BigDecimal value, e.g. attribute 12 with
                                    // operator >= and value 10 passes; unknown operators fail, and
                                    // non-numeric text fails through the catch below.
                                    if ("number".equals(argType)) {
                                        BigDecimal bigDecimalArgValue = new BigDecimal(argValue);
                                        BigDecimal bigDecimalPropertyValue = new BigDecimal(propertyValue);
                                        if ("=".equals(argOperator)) {
                                            // compareTo ignores scale, so "1.0" equals "1" under
                                            // "=", as it does under ">=".
                                            if (bigDecimalPropertyValue.compareTo(bigDecimalArgValue) != 0) {
                                                isArgsEquals = false;
                                                break;
                                            }
                                        } else if (">=".equals(argOperator)) {
                                            if (bigDecimalPropertyValue.compareTo(bigDecimalArgValue) < 0) {
                                                isArgsEquals = false;
                                                break;
                                            }
                                        } else {
                                            isArgsEquals = false;
                                            break;
                                        }
                                    } else if ("string".equals(argType)) {
                                        // Strings compare as text: e requires equality and ne
                                        // requires difference; other operators fail.
                                        if ("e".equals(argOperator)) {
                                            if (!propertyValue.equals(argValue)) {
                                                isArgsEquals = false;
                                                break;
                                            }
                                        } else if ("ne".equals(argOperator)) {
                                            if (propertyValue.equals(argValue)) {
                                                isArgsEquals = false;
                                                break;
                                            }
                                        } else {
                                            isArgsEquals = false;
                                            break;
                                        }
                                    } else {
                                        //其他类型禁止比较
                                        isArgsEquals = false;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception, such as non-numeric text or a missing comparator,
                                // makes the args count as not matching.
                                isArgsEquals = false;
                            }
                            if (isArgsEquals) {
                                if (this.isEventMet(eventKey)) {
                                    // 已经满足
                                    continue;
                                }

                                int finalCount = finalExpectCount.intValue();
                                // Per-condition occurrence counter, e.g. an expected value of 3 is
                                // met on the third matching occurrence, when the counter reaches
                                // 3. Without prefs the counter stays 0, so only an expected value
                                // of 0 or less is met.
                                int countValue = prefs != null ? prefs.getInt(pref_key_prefix + eventKey, 0) + 1 : 0;
                                if (prefs != null) {
                                    prefs.edit().putInt(TextHelper.joinStrings(pref_key_prefix, eventKey), countValue).apply();
                                }

                                if (countValue >= finalCount) {
                                    this.markEventMet(eventKey);
                                    //移除已经判定完成的事件
                                    if (meetEvents == null) {
                                        meetEvents = new ArrayList<>();
                                    }
                                    meetEvents.add(event);
                                    this.countConfigConditionMet(config);
                                }
                            }
                        }
                    }
                }

                if (meetEvents != null) {
                    // Removes counted conditions from the goal's shared list so later events no
                    // longer check them.
                    pendingSameEventConditionItems.removeAll(meetEvents);
                }

                //已经全部判定为达到
                if (pendingSameEventConditionItems.size() == 0) {
                    if (removeConfigs == null) {
                        removeConfigs = new ArrayList<>();
                    }
                    removeConfigs.add(config);
                }
            }

            //有变化时
            if (removeConfigs != null && this.pendingEventsByName.containsKey(eventName)) {
                temp.removeAll(removeConfigs);
                if (temp.size() == 0) {
                    this.pendingEventsByName.remove(eventName);
                }
            }


        }
    }

    /**
     * Checks the goal's user_property rules against current values from StatisticsManager.getProp,
     * using the same null, number and string rules as the event args; a null list passes. On a
     * pass it saves state 2, raises the attributed-goal counter, logs the key event through both
     * AnalyticsHelper loggers and reports an attribution_event with its name; on a failure the
     * state is left unchanged.
     */
    public final void attributeEvent(String eventName, List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean> user_property) {
        boolean isArgsEquals = true;
        try {
            if (user_property != null) {
                for (AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean arg : user_property) {
                    String argName = arg.getName();
                    AttributionConfigBean.DataBean.ConditionsBean.EventsBean.EventConditionBean propertyConditionBean = arg.getComparator();
                    String argType = propertyConditionBean.getType();
                    String argOperator = propertyConditionBean.getOperator();
                    String argValue = String.valueOf(propertyConditionBean.getValue());
                    String propertyValue = String.valueOf(StatisticsManager.getProp(argName));
                    if ("null".equals(propertyValue) && "null".equals(argValue)) {
                        continue;
                    } else if ("null".equals(propertyValue)) {
                        isArgsEquals = false;
                        break;
                    }
                    if ("number".equals(argType)) {
                        BigDecimal bigDecimalArgValue = new BigDecimal(argValue);
                        BigDecimal bigDecimalPropertyValue = new BigDecimal(propertyValue);
                        if ("=".equals(argOperator)) {
                            if (bigDecimalPropertyValue.compareTo(bigDecimalArgValue) != 0) {
                                isArgsEquals = false;
                                break;
                            }
                        } else if (">=".equals(argOperator)) {
                            if (bigDecimalPropertyValue.compareTo(bigDecimalArgValue) < 0) {
                                isArgsEquals = false;
                                break;
                            }
                        } else {
                            isArgsEquals = false;
                            break;
                        }
                    } else if ("string".equals(argType)) {
                        if ("e".equals(argOperator)) {
                            if (!propertyValue.equals(argValue)) {
                                isArgsEquals = false;
                                break;
                            }
                        } else if ("ne".equals(argOperator)) {
                            if (propertyValue.equals(argValue)) {
                                isArgsEquals = false;
                                break;
                            }
                        } else {
                            isArgsEquals = false;
                            break;
                        }
                    } else {
                        //其他类型禁止比较
                        isArgsEquals = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            isArgsEquals = false;
        }
        if (isArgsEquals) {
            this.saveAttributionState(eventName, 2);

            //尝试归因
            int config_data_size = config.getData().size();
            // Counts attributed goals; without prefs it stays 0 and the all-met flag is not
            // written.
            int attributionCount = prefs != null ? prefs.getInt(pref_event_attribution_count, 0) + 1 : 0;
            if (prefs != null) {
                prefs.edit().putInt(pref_event_attribution_count, attributionCount).apply();
            }

            AnalyticsHelper.logAppsFlyerEvent(eventName);
            AnalyticsHelper.logFirebaseEventName(eventName);
            JSONObject stat = new JSONObject();
            try {
                stat.put("name", eventName);
                StatisticsManager.reportEvent("attribution_event", stat.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When the count reaches the number of goals, e.g. 2 of 2, the all-met flag stops
            // parseConfig from indexing again.
            if (attributionCount >= config.getData().size()) {
                if (prefs != null) {
                    prefs.edit().putBoolean(pref_event_attribution_all_meet, true).apply();
                }
            }
        }
    }

    /**
     * parseConfig passes the stored dt, whose file it opened just before, so a non-empty dt means
     * prefs points at the old progress file being wiped.
     */
    public final void clearPrefs(String dt) {
        if (!TextUtils.isEmpty(dt) && prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.clear();
            edit.apply();
        }
    }

    /**
     * Met flag of one condition, keyed by its storage key; false when no prefs is open.
     */
    public final boolean isEventMet(String eventItemName) {
        return prefs != null ? prefs.getBoolean(pref_meet_prefix + eventItemName, false) : false;
    }

    public final void markEventMet(String eventItemName) {
        if (prefs != null) {
            prefs.edit().putBoolean(pref_meet_prefix + eventItemName, true).apply();
        }
    }


    /**
     * Gson model of the config: dt names the progress file, ver must be 1 and data lists the
     * goals. Keep guards the field names Gson matches against JSON keys from being renamed by code
     * shrinking.
     */
    @Keep
    public static class AttributionConfigBean {

        private String dt;
        private int ver;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public String getDt() {
            return dt;
        }

        public int getVer() {
            return ver;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        /**
         * One goal: key_event is reported once all conditions are met and user_property passes;
         * dataMap is filled by parseConfig, grouping unmet conditions by event name.
         */
        @Keep
        public static class DataBean {
            private String key_event;
            private ConditionsBean conditions;
            private List<ConditionsBean.EventsBean.ArgsBean> user_property;
            private HashMap<String, List<ConditionsBean.EventsBean>> dataMap;

            public ConditionsBean getConditions() {
                return conditions;
            }

            public HashMap<String, List<ConditionsBean.EventsBean>> getDataMap() {
                return dataMap;
            }

            public String getKey_event() {
                return key_event;
            }

            public List<ConditionsBean.EventsBean.ArgsBean> getUser_property() {
                return user_property;
            }

            public void setConditions(ConditionsBean conditions) {
                this.conditions = conditions;
            }

            public void setDataMap(HashMap<String, List<ConditionsBean.EventsBean>> dataMap) {
                this.dataMap = dataMap;
            }

            public void setKey_event(String key_event) {
                this.key_event = key_event;
            }

            public void setUser_property(List<ConditionsBean.EventsBean.ArgsBean> user_property) {
                this.user_property = user_property;
            }

            @Keep
            public static class ConditionsBean {
                private List<EventsBean> events;

                public List<EventsBean> getEvents() {
                    return events;
                }

                public void setEvents(List<EventsBean> events) {
                    this.events = events;
                }

                /**
                 * One condition on a tracked event: event_condition holds type count with the
                 * needed number as value, args are attribute checks, and eventStorageKey is set by
                 * parseConfig.
                 */
                @Keep
                public static class EventsBean {
                    private List<ArgsBean> args;
                    private EventConditionBean event_condition;
                    private String event_name;
                    private String eventStorageKey;


                    public List<ArgsBean> getArgs() {
                        return args;
                    }

                    public String getEventStorageKey() {
                        return eventStorageKey;
                    }

                    public EventConditionBean getEvent_condition() {
                        return event_condition;
                    }

                    public String getEvent_name() {
                        return event_name;
                    }

                    public void setArgs(List<ArgsBean> args) {
                        this.args = args;
                    }

                    public void setEventStorageKey(String eventStorageKey) {
                        this.eventStorageKey = eventStorageKey;
                    }

                    public void setEvent_condition(EventConditionBean event_condition) {
                        this.event_condition = event_condition;
                    }

                    public void setEvent_name(String event_name) {
                        this.event_name = event_name;
                    }

                    @Keep
                    public static class ArgsBean {
                        private EventConditionBean comparator;
                        private String name;

                        public EventConditionBean getComparator() {
                            return comparator;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setComparator(EventConditionBean comparator) {
                            this.comparator = comparator;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }
                    }

                    /**
                     * Shared by event conditions, which use type and value, and by comparators,
                     * which use type number or string, an operator and a value.
                     */
                    @Keep
                    public static class EventConditionBean {
                        private String operator;
                        private String type;
                        private String value;

                        public String getOperator() {
                            return operator;
                        }

                        public String getType() {
                            return type;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setOperator(String operator) {
                            this.operator = operator;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }
                }
            }
        }
    }
}
