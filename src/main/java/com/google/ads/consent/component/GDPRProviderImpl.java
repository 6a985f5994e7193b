/*
 * Runs the GDPR consent flow for an Android app, either by handing off to UmpHelper when the
 * online flag "use_ump_gdpr" equals 1, or through its own chain of dialog pages. At launch,
 * showGDPRInLauncher requests consent info for a publisher id and, only for users inside the EEA
 * who are within the allowed display window, shows page 1 or page 4. Page 1 and page 2 either
 * accept everything or step forward, and page 3 lets the user set data collection and personalized
 * ads separately. Each choice is saved through GDPRStateSingleton, reported to a NewGDPRDelegate
 * as a numeric state code and logged as an analytics event. The later query methods read that
 * saved state back.
 */
package com.google.ads.consent.component;

import app.ads.PriceFormatter;

import adapter.Crypto;

import app.ads.dispatch.TextBuilders;

import app.core.AppHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.ads.EventTracker;
import app.ads.UrlLauncher;
import app.config.NetworkUtil;
import app.privacy.js.PrivacyJsBridge;
import com.common.common.OnlineConfig;
import com.common.route.privacy.GDPRDelegate;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.ui.customAlert.AlertPage;
import com.common.ui.customAlert.Gdpr2Page;
import com.common.ui.customAlert.Gdpr3Page;
import com.common.ui.customAlert.GdprAlertDialog;
import com.common.ui.customAlert.GdprCheckDialog;
import com.common.ui.customAlert.GdprTextDialog;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.GDPRHelper;
import com.google.ads.consent.GDPRStateSingleton;
import com.google.ads.consent.UmpHelper;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import region.WatchProviderHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDPRProviderImpl implements GDPRProvider {

    public static final String EVENT_ID = "GDPRProviderImpl";
    public static final String EVENT_GDPR_DIALOG_EVENT = "new_gdpr_dialog";
    public static final String EVENT_KEY_DLG = "gdpr_dlg";
    public static final String EVENT_KEY_RESULT = "gdpr_result";
    public static final String EVENT_KEY_EEA = "gdpr_eea";
    public static final String EVENT_VALUE_RESULT_AGREE = "agree";
    public static final String EVENT_VALUE_RESULT_DISAGREE = "disagree";
    public static final String EVENT_VALUE_DLG_NAME_LAUNCHER = "launcher";
    public static final String ONLINE_CONFIG_UMP = "use_ump_gdpr";
    /**
     * Request type reported to launchDelegate, and the default for requestType until an in-app
     * request replaces it.
     */
    private static final int REQUEST_TYPE_APP_LAUNCH = 0;
    /**
     * Logged as the "requestType" event parameter for flows started from showGDPRInLauncher.
     */
    private static final String REQUEST_TYPE_LAUNCHER = "FROM_LAUNCHER";
    /**
     * Logged as the "requestType" event parameter for flows started from showGDPRInApp.
     */
    private static final String REQUEST_TYPE_GAME = "FROM_APP_INNER";
    /**
     * Values of the "type" and "agreeResult" event parameters sent by logToStatistic.
     */
    private static final String TYPE_SHOW = "show";
    private static final String TYPE_ALLOW_DATA_COLLECTION = "TYPE_ALLOW_DATA_COLLECTION";
    private static final String TYPE_ALLOW_PA_ONLY = "TYPE_ALLOW_PA_ONLY";
    private static final String TYPE_ALLOW_BOTH = "TYPE_ALLOW_BOTH";
    private static final String TYPE_NOT_ALLOW_ALL = "NOT_ALLOW_BOTH";
    private static final String TYPE_CONFIRMATION = "confirmation";
    private static final String TYPE_GO_BACK = "goBack";
    private static final String TYPE_GO_FORWARD = "goForward";
    /**
     * Page ids for logging; "1" and "2" are also compared against the setUp and page fields of
     * GDPRBean.
     */
    private static final String PAGE_TYPE_1 = "1";
    private static final String PAGE_TYPE_2 = "2";
    private static final String PAGE_TYPE_3 = "3";
    private static final String PAGE_TYPE_4 = "4";
    /**
     * Read through getContext(), which falls back to the application context if init was never
     * called.
     */
    private WeakReference<Context> weakRefContext;
    /**
     * Receives the final state code from pages reached through showGDPRInLauncher; page listeners
     * read it when the user taps.
     */
    private NewGDPRDelegate launchDelegate;
    /**
     * Receives state codes from page 3 when it was opened through showGDPRInApp, together with the
     * caller's requestType.
     */
    private NewGDPRDelegate gameDelegate;
    /**
     * Stays null until one of the two public show methods takes its non-UMP path, so events logged
     * before that carry a null requestType.
     */
    private String requestType_For_Upload;
    /**
     * Filled at most once, from the "GDPR_Control" online parameter; stays null if that parameter
     * is missing or malformed.
     */
    private GDPRBean gdprBean;
    /**
     * -1 means the UMP flag has not been read yet; after the first read it holds the parsed value
     * for the rest of the object's life.
     */
    private int umpConfig = -1;
    private int requestType = REQUEST_TYPE_APP_LAUNCH;
    /**
     * Set true when page 1 opens and back to false when a page saves a final choice;
     * isShowingGDPRDialog returns it.
     */
    private boolean isShowingGDPRDG = false;

    /**
     * Once a reference exists, it is returned as is; only when none was ever stored is the
     * application context wrapped and kept.
     */
    private Context getContext() {
        if (null != weakRefContext) {
            return weakRefContext.get();
        }

        weakRefContext = new WeakReference<>(AppHelper.getApplication().getApplicationContext());
        return weakRefContext.get();
    }

    /**
     * Opens des through an ACTION_VIEW intent when some activity can handle it, otherwise through
     * UrlLauncher.openWebView with des and key; does nothing when the activity is null or
     * finishing.
     */
    public static void showWebView(final Activity activity, final String key, final String des,
                                   String url) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(des));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
            } else {
                UrlLauncher.openWebView(activity, des, key);
            }
        }
    }

    /**
     * Returns the text from "pub" up to "~"; for "ca-app-pub-123~45", "pub" is at 7 and "~" at 14,
     * giving "pub-123". When "~" does not come after "pub", it returns "".
     */
    private static String getPublisherId(String adUnitId) {
        int indexOfPublisher = -1;
        String Publisher = "pub";
        indexOfPublisher = adUnitId.indexOf(Publisher);
        int indexOfHan = -1;
        String Han = "~";
        indexOfHan = adUnitId.indexOf(Han);
        if (indexOfPublisher < indexOfHan) {
            return adUnitId.substring(indexOfPublisher, indexOfHan);
        } else {
            return "";
        }
    }

    /**
     * Accepts only "#" plus 3 or 6 hex digits, so "#fff" and "#1A2B3C" pass while "fff" or "#ggg"
     * fall back to the default blue.
     */
    private String getThemeColor() {

        if (gdprBean != null) {

            String color = gdprBean.getColor();
            if (!TextUtils.isEmpty(color) && color.matches("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$")) {
                return color;
            }
        }

        return "#4159EB";
    }

    /**
     * The online value is read once and cached in umpConfig; only the value 1 selects the UMP
     * flow, so a later change of the online parameter has no effect on this instance.
     */
    private boolean isUseUmp() {
        if (umpConfig == -1) {

            String onlineUmp = OnlineConfig.getOnlineConfigParams(ONLINE_CONFIG_UMP);
            umpConfig = PriceFormatter.parseIntOrDefault(onlineUmp, 0);
        }

        return umpConfig == 1;
    }

    /**
     * Turns the "GDPR_Control" parameter into a GDPRBean, for example "1_2_0_#fff" gives switcher
     * "1", page "2", setUp "0" and color "#fff". Input that does not split into exactly four parts
     * leaves gdprBean null, so the parse is tried again on the next call.
     */
    private void parseOnlineParam() {

        if (gdprBean != null) {
            // 已经处理过了，直接返回。
            return;
        }

        String onlineJson =
                PriceFormatter.stringOrDefault(OnlineConfig.getOnlineConfigParams(
                        "GDPR_Control"), null);
        if (!TextUtils.isEmpty(onlineJson)) {

            String[] split = onlineJson.split("_");
            if (split.length == 4) {
                gdprBean = new GDPRBean(split[0], split[1], split[2], split[3]);
                // Runs after gdprBean is assigned because getThemeColor reads the new bean's
                // color.
                GdprAlertDialog.strokeColor = getThemeColor();
            }
        }


    }

    /**
     * First launcher page. ctx must be an Activity, since it is cast to run the dialog on the UI
     * thread. Tag 1 accepts everything and ends the flow with code 12; any other tag logs a
     * forward step and opens page 2.
     */
    private void showGDPRPage1(Context ctx) {

        isShowingGDPRDG = true;

        //noinspection ConstantConditions
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GdprCheckDialog dialog = new GdprCheckDialog(ctx, true, true,
                        new AlertPage.PageListener() {
                            @Override
                            public boolean itemClick(int item, int tag) {

                                if (tag == 1) {// 确定按钮，不再进入其他页面。

                                    // 不再继续向下加载了。
                                    // 用户同意收集数据。
                                    GDPRStateSingleton.getInstance().saveCollectionState(
                                            getContext(), true
                                    );
                                    // 用户同意广告推荐。
                                    GDPRStateSingleton.getInstance().savePrivacyState(
                                            getContext(), true
                                    );

                                    // Cleared before the launcher flag is saved and the delegate
                                    // called, so listeners that query isShowingGDPRDialog see the
                                    // dialog as closed.
                                    isShowingGDPRDG = false;
                                    // 点击了 确定按钮。
                                    // 显示合规弹框之后，弹框流程结束。保存此时的版本，今后不再展示合规弹框。
                                    GDPRHelper.getInstance().saveLauncherActShowFlag(ctx);

                                    if (launchDelegate != null) {
                                        launchDelegate.onComplete(REQUEST_TYPE_APP_LAUNCH,
                                                12, null);
                                    }

                                    logToStatistic(PAGE_TYPE_1, TYPE_CONFIRMATION,
                                            TYPE_ALLOW_BOTH);
                                } else {
                                    logToStatistic(PAGE_TYPE_1, TYPE_GO_FORWARD, null);
                                    // 进入下一个页面。
                                    showGDPRPage2(ctx);

                                }
                                return true;
                            }

                            @Override
                            public void viewDismiss() {

                            }
                        }, new GdprCheckDialog.OnStateChangeListener() {
                    @Override
                    public void stateChange(int collection, boolean ads) {

                    }


                });
                dialog.show();
                logToStatistic(PAGE_TYPE_1, TYPE_SHOW, null);
            }
        });
    }

    /**
     * Second launcher page, with the same accept-all result as page 1 for tag 1; any other tag
     * opens page 3 in launcher mode with no game name.
     */
    private void showGDPRPage2(Context ctx) {

        //noinspection ConstantConditions
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                new Gdpr2Page(ctx, new AlertPage.PageListener() {
                    @Override
                    public boolean itemClick(int item, int tag) {

                        if (tag == 1) {// 确定按钮，不再进入其他页面。

                            // 不再继续向下加载了。
                            // 用户同意收集数据。
                            GDPRStateSingleton.getInstance().saveCollectionState(
                                    getContext(), true
                            );
                            // 用户同意广告推荐。
                            GDPRStateSingleton.getInstance().savePrivacyState(
                                    getContext(), true
                            );

                            isShowingGDPRDG = false;
                            // 点击了 确定按钮。
                            // 显示合规弹框之后，弹框流程结束。保存此时的版本，今后不再展示合规弹框。
                            GDPRHelper.getInstance().saveLauncherActShowFlag(ctx);

                            if (launchDelegate != null) {

                                launchDelegate.onComplete(REQUEST_TYPE_APP_LAUNCH,
                                        12, null);
                            }

                            logToStatistic(PAGE_TYPE_2, TYPE_CONFIRMATION,
                                    TYPE_ALLOW_BOTH);
                        } else {
                            logToStatistic(PAGE_TYPE_2, TYPE_GO_FORWARD, null);
                            // 进入下一个页面。
                            showGDPRPage3(ctx, null, false);
                        }
                        return true;
                    }

                    @Override
                    public void viewDismiss() {

                    }
                }).show();

                logToStatistic(PAGE_TYPE_2, TYPE_SHOW, null);
            }
        });
    }

    /**
     * Detailed settings page shared by the launcher flow and the in-app entry. It loads the
     * company list from the GDPR.json asset, presets the two checkboxes and turns the tapped tag
     * into saved consent and a state code. isEnterFromGame decides whether results go to
     * gameDelegate with requestType or to launchDelegate with REQUEST_TYPE_APP_LAUNCH.
     */
    private void showGDPRPage3(Context ctx, String gameName,
                               final boolean isEnterFromGame) {

        //noinspection ConstantConditions
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String jsonStr;
                JSONObject jsonObject = null;
                ArrayList<Crypto.CompanyInfo> companyInfos = new ArrayList<>();
                JSONArray jsonArray = null;

                // Any failure reading or parsing the asset leaves jsonArray null, and the page
                // then opens with an empty company list.
                try {
                    jsonStr = getGDPRJson();
                    jsonObject = new JSONObject(jsonStr);
                    jsonArray = jsonObject.getJSONArray("companies");
                    Log.d("", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each company needs string fields "company_name" and "policy_url"; an
                        // entry missing one is skipped and the rest are still added.
                        try {
                            JSONObject company = (JSONObject) jsonArray.get(i);
                            String company_name = (String) company.get("company_name");
                            String policy_url = (String) company.get("policy_url");

                            Crypto.CompanyInfo entity = new Crypto.CompanyInfo();
                            entity.name = company_name;
                            entity.policyUrl = policy_url;

                            companyInfos.add(entity);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                boolean isRecomADChecked;
                boolean isCollectDataChecked;

                // Entering from the game presets the boxes from the saved state, so the user edits
                // the current choice; the launcher path presets both as allowed.
                if (isEnterFromGame) {
                    // 来自游戏入口，使用当前保存的设置状态。
                    isCollectDataChecked = canCollectDataInEEA(ctx);
                    isRecomADChecked = canUsePrivacyDataInEEA(ctx);
                } else {
                    isCollectDataChecked = true;
                    isRecomADChecked = true;
                }

                new Gdpr3Page(ctx, isRecomADChecked, isCollectDataChecked, gameName,
                        companyInfos
                        , new AlertPage.PageListener() {
                    @Override
                    public boolean itemClick(int item, int tag) {
                        // Tag 1000 opens the privacy policy and returns false, unlike the other
                        // branches, which return true.
                        if (tag == 1000) {
                            showPrivacyLicense(ctx);
                            return false;
                        } else {
                            // Tags 1 to 9 mean back. From the game that ends the flow with code 4
                            // and saves nothing; from the launcher it returns to page 2.
                            if (tag != 0 && tag < 10) {

                                if (isEnterFromGame) {
                                    // 游戏入口，回退直接返回到游戏
                                    if (gameDelegate != null) {
                                        gameDelegate.onComplete(requestType,
                                                4, null);
                                    }
                                    logToStatistic(PAGE_TYPE_3, TYPE_GO_BACK, null);
                                } else {
                                    // 返回到上一页。
                                    logToStatistic(PAGE_TYPE_3, TYPE_GO_BACK, null);
                                    showGDPRPage2(ctx);
                                }

                            } else {

                                // 个位和十位表示是否允许收集数据，百位表示是否允许个性化广告。
                                boolean canCollectData = (tag % 100 == 10);
                                boolean canRecomAD = (tag / 100 == 1);

                                // 保存选择的结果
                                GDPRStateSingleton.getInstance().saveCollectionState(getContext()
                                        , canCollectData);
                                GDPRStateSingleton.getInstance().savePrivacyState(getContext(),
                                        canRecomAD);

                                isShowingGDPRDG = false;

                                // State codes reported below are 12 for both allowed, 13 for
                                // collection without personalized ads, 2 for personalized ads
                                // without collection and 3 for neither.
                                if (isEnterFromGame) {
                                    // 游戏入口,触发状态的回调
                                    if (gameDelegate != null) {
                                        if (!canCollectData) { // 不允许收集数据
                                            if (canRecomAD) { // 不允许收集数据，允许个性化广告。
                                                gameDelegate.onComplete(
                                                        requestType,
                                                        2,
                                                        null);
                                            } else { // 不允许收集数据，不允许个性化广告。
                                                gameDelegate.onComplete(
                                                        requestType,
                                                        3,
                                                        null);
                                            }
                                        } else { // 允许收集数据
                                            if (canRecomAD) { // 允许收集数据，允许个性化广告。
                                                gameDelegate.onComplete(
                                                        requestType,
                                                        12,
                                                        null);
                                            } else { // 允许收集数据 不允许个性广告。
                                                gameDelegate.onComplete(
                                                        requestType,
                                                        13,
                                                        null);
                                            }
                                        }
                                    }
                                } else {
                                    // 显示合规弹框之后，弹框流程结束。保存此时的版本，今后不再展示合规弹框。
                                    GDPRHelper.getInstance().saveLauncherActShowFlag(ctx);

                                    // 开屏入口 触发状态的回调
                                    if (launchDelegate != null) {
                                        if (!canCollectData) { // 不允许收集数据
                                            if (canRecomAD) { // 不允许收集数据，允许个性化广告。
                                                launchDelegate.onComplete(
                                                        REQUEST_TYPE_APP_LAUNCH,
                                                        2,
                                                        null);
                                            } else { // 不允许收集数据，不允许个性化广告。
                                                launchDelegate.onComplete(
                                                        REQUEST_TYPE_APP_LAUNCH,
                                                        3,
                                                        null);
                                            }
                                        } else { // 允许收集数据
                                            if (canRecomAD) { // 允许收集数据，允许个性化广告。
                                                launchDelegate.onComplete(
                                                        REQUEST_TYPE_APP_LAUNCH,
                                                        12,
                                                        null);
                                            } else { // 允许收集数据 不允许个性广告。
                                                launchDelegate.onComplete(
                                                        REQUEST_TYPE_APP_LAUNCH,
                                                        13,
                                                        null);
                                            }
                                        }

                                    }
                                }

                                String result = String.format(Locale.ENGLISH,
                                        "用户保存GDPR设置 Allow Collect Data == %s, " +
                                                "Allow Ads " +
                                                "Personalized == %s.",
                                        canCollectData ? "true" : "false",
                                        canRecomAD ? "true" : "false");


                                // The logged agreeResult mirrors the four cases used for the
                                // delegate codes above.
                                if (canCollectData && canRecomAD) {
                                    logToStatistic(PAGE_TYPE_3, TYPE_CONFIRMATION,
                                            TYPE_ALLOW_BOTH);
                                } else if (canCollectData) {
                                    logToStatistic(PAGE_TYPE_3, TYPE_CONFIRMATION,
                                            TYPE_ALLOW_DATA_COLLECTION);
                                } else if (canRecomAD) {
                                    logToStatistic(PAGE_TYPE_3, TYPE_CONFIRMATION,
                                            TYPE_ALLOW_PA_ONLY);
                                } else {
                                    logToStatistic(PAGE_TYPE_3, TYPE_CONFIRMATION,
                                            TYPE_NOT_ALLOW_ALL);
                                }

                            }
                            return true;
                        }
                    }

                    @Override
                    public void viewDismiss() {

                    }
                }, new GdprCheckDialog.OnStateChangeListener() {
                    @Override
                    public void stateChange(int collection, boolean ads) {

                    }
                }, new Gdpr3Page.ItemClickListener() {
                    // Tapping a company opens its policy URL, with the company name as the key
                    // passed to showWebView.
                    @Override
                    public void itemClick(Crypto.CompanyInfo info, int position) {

                        String key = info.name;
                        String des = info.policyUrl;

                        showWebView((Activity) ctx, key, des,
                                des);
                    }
                }).show();

                logToStatistic(PAGE_TYPE_3, TYPE_SHOW, null);
            }
        });
    }

    /**
     * Picture-style launcher page, chosen when the page field of GDPRBean is "2". Only tag 1 is
     * handled, saving full consent and reporting code 12; other tags return true without saving or
     * reporting anything.
     */
    private void showGDPRPage4(Context ctx) {

        //noinspection ConstantConditions
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GdprTextDialog dialog = new GdprTextDialog(ctx, new AlertPage.PageListener() {
                    @Override
                    public boolean itemClick(int item, int tag) {

                        if (tag == 1) {// 确定按钮，不再进入其他页面。

                            // 不再继续向下加载了。
                            // 用户同意收集数据。
                            GDPRStateSingleton.getInstance().saveCollectionState(
                                    getContext(), true
                            );
                            // 用户同意广告推荐。
                            GDPRStateSingleton.getInstance().savePrivacyState(
                                    getContext(), true
                            );

                            isShowingGDPRDG = false;
                            // 点击了 确定按钮。
                            // 显示合规弹框之后，弹框流程结束。保存此时的版本，今后不再展示合规弹框。
                            GDPRHelper.getInstance().saveLauncherActShowFlag(ctx);

                            if (launchDelegate != null) {

                                launchDelegate.onComplete(REQUEST_TYPE_APP_LAUNCH,
                                        12, null);
                            }

                            logToStatistic(PAGE_TYPE_4, TYPE_CONFIRMATION,
                                    TYPE_ALLOW_BOTH);
                        }
                        return true;
                    }

                    @Override
                    public void viewDismiss() {

                    }
                });
                dialog.show();

                logToStatistic(PAGE_TYPE_4, TYPE_SHOW, null);
            }
        });
    }

    /**
     * Opens the privacy policy page; ctx must be an Activity.
     */
    private void showPrivacyLicense(Context ctx) {
        PrivacyJsBridge.gotoPrivacyPolicyStatic((Activity) ctx);
    }

    /**
     * Requests consent info for the publisher id taken from requestId and turns the answer into a
     * code for delegate: 0 for a failure or a missing or finishing activity, 1 outside the EEA and
     * 2 inside it.
     */
    private void startReuqest(Context context, final GDPRDelegate delegate) {

        final Activity act = (Activity) context;

        String requestId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
        // getPublisherId cuts out the part from "pub" to "~", and the request receives it as a
        // one-element array.
        String[] publisherIds = {getPublisherId(requestId)};
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(publisherIds,
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(boolean locationInEea) {
                        if (act == null || act.isFinishing()) {
                            // 页面也需要结束
                            if (delegate != null) {
                                delegate.onComplete(0,
                                        "Activity 为空");
                            }
                            return;
                        }
                        if (!locationInEea) {
                            // 结束页面流程
                            if (delegate != null) {
                                delegate.onComplete(1,
                                        "非欧盟地区");
                            }

                        } else {
                            // Code 2 is what showGDPRInLauncher treats as the user being in the
                            // EEA.
                            delegate.onComplete(2, "");
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        if (delegate != null) {
                            delegate.onComplete(0,
                                    errorDescription);
                        }
                    }
                });
    }

    @Override
    public void init(Context context) {
        this.weakRefContext = new WeakReference<>(context);
    }

    @Override
    public void showGDPRInApp(Context context, int requestType, String gameName,
                              NewGDPRDelegate gameDelegate) {

        if (isUseUmp()) {
            // 使用 UMP走流程。
            UmpHelper.getInstance().showPrivacyOptionsForm(context);
        } else {

            parseOnlineParam();
            if (gdprBean != null && gdprBean.getSetUp().equals(PAGE_TYPE_1)) {
                // 直接进入协议页面，不显示其他了。
                showPrivacyLicense(context);
                return;
            }

            // 走老流程
            if (locationInEeaOrUnknown()) {

                // requestType and gameDelegate are stored before page 3 opens because its
                // listeners read these fields when the user taps.
                requestType_For_Upload = REQUEST_TYPE_GAME;
                this.requestType = requestType;
                this.gameDelegate = gameDelegate;
                showGDPRPage3(context, gameName, true);
            }
        }

    }

    @Override
    public void showGDPRInLauncher(Context context, final NewGDPRDelegate newDelegate) {

        if (context == null) {// 显示 GDPR 弹框必须通过 Activity 初始化的上下文。
            if (newDelegate != null) {
                newDelegate.onComplete(REQUEST_TYPE_APP_LAUNCH, 0,
                        "Context 为空");
            }
            return;
        }

        if (isUseUmp()) {
            // 使用 UMP走流程。
            UmpHelper.getInstance().showGDPRInLauncher(context, newDelegate);
            return;
        }

        // 走老流程
        requestType_For_Upload = REQUEST_TYPE_LAUNCHER;

        boolean isRequestGDPR = GDPRHelper.getInstance().needRequestGDPRInfo(context);
        if (isRequestGDPR) {

            // Without a network connection the request is not sent and the caller gets code 0.
            if (!NetworkUtil.isNetworkConnected(context)) {
                if (newDelegate != null) {
                    newDelegate.onComplete(REQUEST_TYPE_APP_LAUNCH, 0
                            , "网络连接失败");
                }
            } else {

                // 走非 UMP 的方式
                startReuqest(context, new GDPRDelegate() {
                    @Override
                    public void onComplete(int code, String msg) {
                        int runCode = code;
                        // Only code 2 (inside the EEA) can lead to a dialog; codes 0 and 1 go
                        // straight to newDelegate with their message.
                        if (code == 2) {

                            boolean isShow = (2 == code);
                            WatchProviderHolder.setInEu(isShow);

                            boolean canShow = GDPRStateSingleton.getInstance().checkCanShowDialog
                                    (context);
                            // When checkCanShowDialog returns false the flow reports 0 instead of
                            // 2, so the caller does not wait for a dialog.
                            if (canShow) {
                                // GDPR 控制开关。
                                parseOnlineParam();
                                // A switcher of "0" in GDPR_Control turns the dialog off and ends
                                // with code 0; a missing bean leaves the dialog on.
                                if (gdprBean != null && gdprBean.getSwitcher().equals("0")) {
                                    if (newDelegate != null) {
                                        newDelegate.onComplete(REQUEST_TYPE_APP_LAUNCH,
                                                0,
                                                "【GDPR_Control】switch开关生效，不开启GDPR弹框");
                                    }
                                    return;
                                }

                                // 显示弹框
                                if (gdprBean != null && gdprBean.getPage().equals(PAGE_TYPE_2)) {
                                    // 展示图形弹框。
                                    showGDPRPage4(context);
                                } else {
                                    // 展示弹出对话框样式。
                                    showGDPRPage1(context);
                                }
                                // Returns without calling newDelegate; the shown page reports
                                // through launchDelegate once the user decides.
                                return;
                            } else {
                                // 不在可展示合规弹框的窗口内。
                                runCode = 0;
                            }
                        }

                        if (newDelegate != null) {
                            newDelegate.onComplete(REQUEST_TYPE_APP_LAUNCH, runCode, msg);
                        }
                    }
                });
            }

        } else {

            // When no request is needed the caller gets code 1; checkCanShowDialog is still
            // called, but its result is ignored here.
            if (newDelegate != null) {
                GDPRStateSingleton.getInstance().checkCanShowDialog(context);
                newDelegate.onComplete(REQUEST_TYPE_APP_LAUNCH, 1,
                        "不需要初始化GDPR，直接返回.");
            }
        }
        // Set after the request is started, so the pages opened later report to this delegate.
        launchDelegate = newDelegate;

    }

    @Override
    public boolean locationInEeaOrUnknown() {

        if (isUseUmp()) {
            // 用 UMP 判断是否在地区内。
            return UmpHelper.getInstance().isLocationInEur(getContext());
        }
        return GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(getContext());
    }

    /**
     * Always uses GDPRHelper, even when the UMP flag is on.
     */
    public boolean locationInEeaOrUnknown(Context context) {
        return GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(context);
    }

    @Override
    public boolean isAlreadyAgreedGDPR() {

        return GDPRStateSingleton.getInstance().getGDPRStateCode(getContext()) ==
                12;
    }

    @Override
    public int getGDPRStateCode(Context context) {

        if (isUseUmp()) {
            return -1;
        }

        // 走老流程，获取 GDPR 状态值。
        return GDPRStateSingleton.getInstance().getGDPRStateCode(context);
    }

    @Override
    public boolean canCollectDataInEEA(Context context) {

        if (isUseUmp()) {
            return true;
        }


        if (!locationInEeaOrUnknown()) {
            return true;
        }

        int code = getGDPRStateCode(context);
        return !(code == 0 || code ==
                2 || code == 3);
    }

    @Override
    public boolean isSatisfiedGDPREngagement() {

        boolean isAllowCollectData = canCollectDataInEEA(getContext());
        boolean iAllowPA = canUsePrivacyDataInEEA(getContext());
        return !isAllowCollectData || !iAllowPA;
    }

    @Override
    public boolean canUsePrivacyDataInEEA(Context context) {

        if (isUseUmp()) {
            return true;
        }

        if (!locationInEeaOrUnknown()) {
            return true;
        }

        return GDPRHelper.getInstance().needInitSDK(context);
    }

    @Override
    public boolean isShowingGDPRDialog() {
        return isShowingGDPRDG;
    }

    @Override
    public boolean isAllowShowPersonalAds(Context context) {

        if (isUseUmp()) {
            return UmpHelper.getInstance().getUserConsent(context);
        }
        return GDPRHelper.getInstance().isAllowShowPersonalAds(context);
    }

    /**
     * Logs one "new_gdpr_dialog" event with page and requestType, adding type and agreeResult only
     * when they are not null.
     */
    public void logToStatistic(String page, String type, String agree) {

        HashMap event_params = TextBuilders.singletonMap(
                "page", page);

        event_params.put("requestType", requestType_For_Upload);

        if (type != null) {
            event_params.put("type", type);
        }

        if (agree != null) {
            event_params.put("agreeResult", agree);
        }

        EventTracker.logEvent(EVENT_GDPR_DIALOG_EVENT, event_params, 1);
    }

    /**
     * Reads the GDPR.json asset line by line and joins the lines without separators, which keeps
     * the JSON valid outside string values; the reader is closed by try-with-resources, and read
     * errors reach the caller as IOException.
     */
    public String getGDPRJson() throws IOException {
        StringBuilder stringBuilder = new StringBuilder();

        AssetManager assetManager = getContext().getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("GDPR.json")))) {
            String line;

            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The four "_"-separated fields of GDPR_Control, in the order the constructor takes them:
     * switcher "0" turns the launcher dialog off, page "2" selects page 4, setUp "1" sends the
     * in-app entry straight to the policy, and color sets the theme colour.
     */
    public static class GDPRBean {

        public String switcher;
        public String page;
        public String setUp;
        public String color;

        public GDPRBean(String switcher, String page, String setUp, String color) {
            this.switcher = switcher;
            this.page = page;
            this.setUp = setUp;
            this.color = color;
        }

        public String getSwitcher() {
            return switcher;
        }

        public String getPage() {
            return page;
        }

        public String getSetUp() {
            return setUp;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * Writes a debug log line and skips a null intent; otherwise it passes the intent to
     * BrandSafetyUtils.detectAdClick and then starts the activity.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        BrandSafetyUtils.detectAdClick(intent, "com.google.ads");
        activity.startActivity(intent);
    }

}
