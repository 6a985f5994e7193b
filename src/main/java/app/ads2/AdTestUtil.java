/*
 * Builds an on-screen ad test panel and a draggable memory overlay for debug builds, and filters
 * ad platform ids during those tests. canShowAdTestUtil must run first, because it stores the
 * sShowTestUtil flag that initTestPlat, selectTestPlat and setLogView all read. initTestPlat fills
 * the shared static lists mTestPlatName and mTestPlatId, either from marker files or from a saved
 * preference string, and selectTestPlat checks incoming ids against them. setLogView adds the
 * button bar and, when a marker file is present, starts a one-second scheduled task that redraws
 * memory figures on the UI thread. addInitSDKInfo records SDK init timings into a concurrent map
 * that printInitSDKInfo later drains.
 */
package app.ads2;

import app.ads.AppUtils;
import app.ads.DebugLog;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads.ToastHelper;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.ReportBuilder;
import app.ads.dispatch.TextBuilders;
import app.device.DeviceLevelHelper;
import ad.video.AdUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.graphics.ColorUtils;

import com.adv.core.AdsManager;
import com.common.game.GameActHelper;
import com.jh.utils.AdsMediationBean;
import com.view.ProcessView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static state, so every caller shares the same lists, views and flags for the life of
 * the process.
 */
public class AdTestUtil {

    /**
     * TAG is the tag that noRemoveLogE passes to DebugLog.
     */
    public static final String TAG = "DAU";
    public static final String DEBUGTAG = "DAU-DEBUG";
    public static final String TESTTAG = "DAU-TEST";
    public static final String DEBUGADS = "ADSIMP-DEBUG";
    public static final String DEBUGBIDDING = "BIDDING-DEBUG";
    public static final String DEBUGMAX = "MAX-DEBUG";
    public static final String DEBUGADMOB = "ADMOB-DEBUG";
    public static final String DETIMERBUGTAG = "ADS-TIMER";
    public static final String CONFIGTAG = "DAU-CONFIG";
    public static final String MEMORY = "MEMORY-DEBUG";
    /**
     * Set by setLogView and later cast to Activity, so it must hold an Activity context.
     */
    private static Context mContext;
    private static TextView mTextView;
    /**
     * Cached result of the last canShowAdTestUtil call; it stays false until that method runs.
     */
    private static boolean sShowTestUtil;

    private static String type = "splash";
    public static boolean IFTEST = false;
    private static ProcessView myCircularProgressBar;
    /**
     * Maps a platform name to every id that belongs to it; one name can own several ids.
     */
    private static Map<String, List<Integer>> allPlatform = new HashMap<>();
    /**
     * Ids that selectTestPlat accepts; initTestPlat fills it once, and the UI toggles do not
     * change it afterwards.
     */
    private static List<Integer> mTestPlatId = new ArrayList<>();
    private static List<String> mTestPlatName = new ArrayList<>();

    /**
     * Name-to-id table for the auto-test mode; each name carries a single id here.
     */
    private static HashMap<String, Integer> autoTestPlatform = new HashMap<>();
    /**
     * Adds a platform only when its marker file under Documents/AdvAutoTest/<name> does not exist,
     * so creating that file is what excludes a platform.
     */
    private static void getAutoTestPlatFile() {

        // Builds the folder path once; each platform name is then appended to it as the file name.
        StringBuilder textBuilders = TextBuilders.newBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
        String fileName = MiscUtils.concatTwo(textBuilders, File.separator, "AdvAutoTest");
        for (String platName : autoTestPlatform.keySet()) {
            File file = new File(MiscUtils.concatTwo(TextBuilders.newBuilder(fileName), File.separator, platName));
            // The test is inverted: a missing file means the platform is selected for testing.
            if (!file.exists()) {
                mTestPlatName.add(platName);
                mTestPlatId.add(autoTestPlatform.get(platName));
                // This name needs two more ids, so its id set matches the three-id entry it has in
                // initAllPlatForm.
                if ("Pangle".equals(platName)) {
                    mTestPlatId.add(649);
                    mTestPlatId.add(681);
                }
            }
        }
    }

    /**
     * Uses put, so calling it again overwrites the same keys instead of adding new ones.
     */
    private static void initAutoPlatform() {
        autoTestPlatform.put("Admob", 108);
        autoTestPlatform.put("Bigo", 154);
        autoTestPlatform.put("Mintegral", 661);
        autoTestPlatform.put("Chartboost", 709);
        autoTestPlatform.put("Pubmatic", 116);
        autoTestPlatform.put("Pangle", 635);
    }

    /**
     * 获取Meta标识渠道数据
     */
    private static String getMetaData(Context context, String mark) {
        // A null context yields an empty string, which callers treat as a value that matches no
        // channel.
        if (context == null) {
            return "";
        }
        String channelNumber = "";
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // Bundle.get returns null for a missing key, and String.valueOf turns that
                    // into the text "null", which none of the callers' channel values equal.
                    channelNumber = String.valueOf(metaData.get(mark));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return channelNumber;
    }

    /**
     * 是否允许插屏广告
     */
    private static boolean allowInters(Context context) {
        // With no context, interstitials stay allowed by default.
        if (context == null)
            return true;
        String channel = getMetaData(context, "UMENG_CHANNEL");

        return !"samsung".equals(channel);
    }

    public static boolean canShowAdTestUtil(Context mContext) {
        // All three conditions must hold: a debug or log flag, the _AdTest marker file, and a
        // channel that allowMarket does not block. The result is also stored for the other methods
        // to read.
        sShowTestUtil = (StoreConfig.debugMode || DebugLog.enabled) && getAdTestSwitch(mContext) && allowMarket(mContext);
        return sShowTestUtil;
    }

    /**
     * Does nothing unless canShowAdTestUtil has already returned true. Each call appends to the
     * shared lists again.
     */
    public static void initTestPlat() {
        if (sShowTestUtil) {
            // Auto-test mode takes its list from marker files; otherwise the list comes from the
            // names saved by the panel's save button.
            if (GameActHelper.IsPocoTestStatic()) {
                initAutoPlatform();
                getAutoTestPlatFile();
            } else {
                initAllPlatForm();
                getTestPlatForm();
            }
        }
    }

    /**
     * Returns true, meaning the platform may be used, whenever testing is off or no platform name
     * is selected, so an empty selection filters nothing.
     */
    public static boolean selectTestPlat(int plat) {
        // This checks the live name list, which the panel toggles edit, while the id check below
        // uses ids fixed at startup.
        if (!sShowTestUtil || mTestPlatName.isEmpty()) {
            return true;
        }
        // Ids above 10000 are reduced by dropping two digits, e.g. 63501 / 100 = 635, so sub-ids
        // match their base entry.
        if (plat > 10000) {
            plat = plat / 100;
        }
        // A plain membership test; duplicate ids from repeated init calls do not change the
        // result.
        if (mTestPlatId.contains(plat)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores a per-platform flag in preferences, keyed by the platform name itself.
     */
    private static void setTestPlat(String plat, boolean test) {
        PrefsHelper.getInstance().setBoolean(plat, test);
    }

    /**
     * Reads the flag written by setTestPlat, with false when it was never set.
     */
    private static boolean isOnClicked(String plat) {
        return PrefsHelper.getInstance().getBoolean2(plat, false);
    }

    /**
     * Matches either a lower-case or a capitalised form of the type word inside source. "close"
     * matches any source, and an unknown type matches none.
     */
    private static boolean containType(String source, String type) {
        if (type.equals("banner")) {
            return source.contains("banner") || source.contains("Banner");
        } else if (type.equals("inters")) {
            return source.contains("inters") || source.contains("Inters");
        } else if (type.equals("video")) {
            return source.contains("video") || source.contains("Video");
        } else if (type.equals("close")) {
            // Any source passes for "close", whatever its text.
            return true;
        } else if (type.equals("splash")) {
            return source.contains("splash") || source.contains("Splash");
        } else if (type.equals("native")) {
            return source.contains("native") || source.contains("Native");
        } else {
            return false;
        }
    }

    /**
     * Adds a top row, id 100008, with a save button and a horizontally scrolling strip of one
     * toggle per platform name. The hide button in setLogView finds this row by that id.
     */
    private static void createPlatFormTest(RelativeLayout relativeLayout, Context context) {
        LinearLayout ll = new LinearLayout(context);
        // The id is what the hide handler in setLogView looks up to toggle this row, so the two
        // must stay equal.
        ll.setId(100008);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams linearLp = AdUtils.createLayoutParamsWithRules(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, -1);
        linearLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        relativeLayout.addView(ll, linearLp);
        Button btn = new Button(context);
        // Saves the currently toggled names, each followed by a comma, e.g. two names give "A,B,".
        // getTestPlatForm reads that string back on the next start, which is why the toast asks
        // for a restart.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                for (String name : mTestPlatName) {
                    sb.append(name + ",");
                }
                // Only the names are saved; mTestPlatId is not rebuilt here.
                PrefsHelper.getInstance().setString("testPlatList", sb.toString());
                ToastHelper.getInstance().showToast(context, "已成功保存，重启应用生效", false);
            }
        });
        btn.setText("save");
        btn.setTextColor(Color.YELLOW);
        ll.addView(btn);

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        ll.addView(horizontalScrollView);

        LinearLayout platformRow = new LinearLayout(context);
        platformRow.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView.addView(platformRow);

        // HashMap key order sets the button order, so the order is not fixed. Each button starts
        // in the "hide" state if its name is already selected.
        for (String name : allPlatform.keySet()) {
            Button button = new Button(context);
            createTextBut(button, name, mTestPlatName.contains(name));
            platformRow.addView(button);
        }
    }

    /**
     * Turns a button into a toggle that adds its name to, or removes it from, mTestPlatName. Red
     * "hide <name>" means selected and black "<name>" means not.
     */
    private static void createTextBut(Button v, String name, boolean set) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reads the shared list at click time rather than a captured flag, so
                // it stays correct after other edits to the list.
                if (!mTestPlatName.contains(name)) {
                    v.setText(TextBuilders.newBuilder("hide ").append(name).toString());
                    v.setTextColor(Color.RED);
                    mTestPlatName.add(name);
                } else {
                    v.setText(name);
                    v.setTextColor(Color.BLACK);
                    mTestPlatName.remove(name);
                }
            }
        });
        // The initial look must match the list state the caller passes in, or the first click
        // would show the wrong state.
        if (set) {
            v.setText("hide " + name);
            v.setTextColor(Color.RED);
        } else {
            v.setText(name);
            v.setTextColor(Color.BLACK);
        }
        v.setAllCaps(false);
    }

    /**
     * All panel buttons share one listener, which tells them apart by view id, so each button
     * needs its id set before this call.
     */
    private static void creatButton(Button btn, String text) {
        btn.setText(text);
        btn.setOnClickListener(onClickListener);
        btn.setAllCaps(false);
    }

    /**
     * Dispatches by the ids set in setLogView; an id without a case does nothing.
     */
    private static View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ids here must equal those in setLogView, including the seven-digit 1000010 used
            // by the TEST-MAX button.
            switch (v.getId()) {
                case 100001:
                    AdsManager.getInstance().showBanner(0, false);
                    break;
                case 100002:
                    AdsManager.getInstance().hiddenBanner();
                    break;
                case 100003:
                    AdsManager.getInstance().showInterstitalView(AppHelper.getApplication(), "auto", "", "0");
                    break;
                case 100004:
                    AdsManager.getInstance().showVideo(AppHelper.getApplication(), 0);
                    break;
                case 100005:
                    AdsManager.getInstance().showInterstitalView(AppHelper.getApplication(), "home", "", "0");
                    break;
                case 100006:
                    AdsManager.getInstance().showVideo(AppHelper.getApplication(), 100);
                    break;
                case 100007:
                    // Click handlers run on the main thread, so this sleep freezes the UI for 10
                    // seconds.
                    SystemClock.sleep(10 * 1000);
                    break;
                case 100009:
                    AdsManager.getInstance().openTestMode(1);
                    break;
                // Matches testMax.setId(1000010) below; changing one without the other silences
                // that button.
                case 1000010:
                    AdsManager.getInstance().openTestMode(3);
                    break;
            }
        }
    };

    public static void LogD(String data) {}

    public static void LogDByDebug(String data) {}

    public static void LogDByTimerDebug(String data) {}

    public static void LogDByAdMobDebug(String data) {}

    public static void LogDByBiddingDebug(String data) {}

    public static void LogDByMaxDebug(String data) {}

    public static void LogDByAdsDebug(String data) {}

    public static void LogDForTest(String data) {}

    public static void LogDForConfig(String data) {}

    public static void LogE(String data) {}

    /**
     * Unlike the empty Log methods above, this one really writes to DebugLog under TAG.
     */
    public static void noRemoveLogE(String data) {
        DebugLog.log(TAG, data, 1);
    }

    /**
     * Blocks the test panel for a fixed set of channel values read from the channel meta-data key.
     * A null context or any other value allows it.
     */
    private static boolean allowMarket(Context context) {
        if (context != null) {
            String marketId = getMetaData(context, "UMENG_CHANNEL");
            if ("233tg".equals(marketId) || "yxhz".equals(marketId) || "360ly".equals(marketId) || "360".equals(marketId) || "360_pay".equals(marketId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only for a fixed group of channel values; a null context or any other channel
     * gives false.
     */
    public static boolean needReqInit(Context context) {
        if (context != null) {
            String marketId = getMetaData(context, "UMENG_CHANNEL");
            if ("hwt".equals(marketId) || "huawei".equals(marketId) || "hwpps".equals(marketId) || "huawei_foreign".equals(marketId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否存在文件夹来控制去C转D的广告测试
     */
    public static boolean getAdNoCN(Context context) {
        // The key is read from the application context, unlike the two sibling checks, which pass
        // the given context directly.
        String dragonKey = AppUtils.readDragonKey(StoreConfig.appType.name, context.getApplicationContext());
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        ReportBuilder.appendAll(builder, File.separator, "APP_TOOLS", File.separator, dragonKey);
        builder.append("_DisableCNAdTest");
        String APKPath = builder.toString();
        // Only existence counts, so a file or a folder with this name turns the switch on.
        File file = new File(APKPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 是否存在文件夹来内存泄漏广告测试
     */
    public static boolean getMemTestSwitch(Context context) {
        // Path is the external storage root, then APP_TOOLS, then the key, with _MemTest appended;
        // setLogView uses it to decide whether to start the memory overlay.
        String dragonKey = AppUtils.readDragonKey(StoreConfig.appType.name, context);
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        ReportBuilder.appendAll(builder, File.separator, "APP_TOOLS", File.separator, dragonKey);
        builder.append("_MemTest");
        String APKPath = builder.toString();
        File file = new File(APKPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 是否存在文件夹来控制进入测试广告
     */
    public static boolean getAdTestSwitch(Context context) {
        // Same path scheme with the _AdTest suffix; canShowAdTestUtil requires this marker to
        // exist.
        String dragonKey = AppUtils.readDragonKey(StoreConfig.appType.name, context);
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        ReportBuilder.appendAll(builder, File.separator, "APP_TOOLS", File.separator, dragonKey);
        builder.append("_AdTest");
        String APKPath = builder.toString();
        File file = new File(APKPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 通过sharpref读取测试的平台信息
     */
    public static void getTestPlatForm() {
        // Defaults to an empty string, which contains no name, so nothing is selected on a first
        // run.
        String platList = PrefsHelper.getInstance().getString2("testPlatList", "");
        for (String name : allPlatform.keySet()) {
            // Matching is by substring of the saved comma string, so a name that appears inside a
            // longer saved name also matches.
            if (platList.contains(name)) {
                mTestPlatName.add(name);
                mTestPlatId.addAll(allPlatform.get(name));
            }
        }
    }

    /**
     * Full name-to-ids table for manual testing; the panel shows one toggle per key, and
     * getTestPlatForm copies all ids of each selected name.
     */
    private static void initAllPlatForm() {
        allPlatform.put("Admob", new ArrayList<Integer>(Arrays.asList(108)));
        allPlatform.put("Applovin", new ArrayList<Integer>(Arrays.asList(657)));
        allPlatform.put("Chartboost", new ArrayList<Integer>(Arrays.asList(709)));
        allPlatform.put("Fyber", new ArrayList<Integer>(Arrays.asList(678)));
        allPlatform.put("Hybid", new ArrayList<Integer>(Arrays.asList(814)));
        allPlatform.put("Inmobi", new ArrayList<Integer>(Arrays.asList(106, 107)));
        allPlatform.put("Ironsouse", new ArrayList<Integer>(Arrays.asList(647)));
        allPlatform.put("Line", new ArrayList<Integer>(Arrays.asList(141)));
        allPlatform.put("Max", new ArrayList<Integer>(Arrays.asList(790)));
        allPlatform.put("Mtg", new ArrayList<Integer>(Arrays.asList(661, 821)));
        allPlatform.put("Mytarget", new ArrayList<Integer>(Arrays.asList(726)));
        allPlatform.put("Pubmatic", new ArrayList<Integer>(Arrays.asList(116)));
        allPlatform.put("Pangle", new ArrayList<Integer>(Arrays.asList(635, 649, 681)));
        allPlatform.put("Unity", new ArrayList<Integer>(Arrays.asList(642)));
        allPlatform.put("Vungle", new ArrayList<Integer>(Arrays.asList(111)));
        allPlatform.put("Yandex", new ArrayList<Integer>(Arrays.asList(844)));
        allPlatform.put("Bigo", new ArrayList<Integer>(Arrays.asList(154)));
        allPlatform.put("NetMarvel", new ArrayList<Integer>(Arrays.asList(207)));
    }

    private static TextView tvLesMsg;

    /**
     * Highest total PSS seen so far, in MB. Only the single-thread scheduler in setLogView updates
     * it.
     */
    private static long pssPeakValue = 0;
    private static final int MEMORY_TIME = 1;

    public static int low_level = 0;

    /**
     * Must receive an Activity, since the container is added with addContentView. Builds a
     * draggable box holding the progress view, with the message text placed below it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private static void setMemoryLayOut(Context context) {
        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((Activity) context).addContentView(container, relativeLp);
        // 圆形进度条
        myCircularProgressBar = new ProcessView(context);
        myCircularProgressBar.setId(View.generateViewId());

        // 监控信息盒子
        tvLesMsg = new TextView(context);
        tvLesMsg.setId(View.generateViewId());
        tvLesMsg.setTextColor(Color.WHITE);
        tvLesMsg.setBackgroundColor(0x55000000);
        tvLesMsg.setPadding(20, 0, 20, 0);
        tvLesMsg.setTextSize(8);

        // 可拖拽的容器
        RelativeLayout relativeLayout = new DraggableLayout(context);
        // Wrap-content size is needed, because DraggableLayout clamps with its measured width and
        // height.
        RelativeLayout.LayoutParams relativeLp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setId(View.generateViewId());
        // The starting offset is set as margins; DraggableLayout later rewrites these margins so a
        // drag survives relayout.
        relativeLp1.setMargins(20, 100, 0, 0);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        container.addView(relativeLayout, relativeLp1);

        RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(myCircularProgressBar, indicatorLp);
        RelativeLayout.LayoutParams msgLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        msgLp.setMargins(0, -10, 0, 0);
        // Places the text under the progress view by its generated id, and the -10 top margin
        // pulls it slightly up.
        msgLp.addRule(RelativeLayout.BELOW, myCircularProgressBar.getId());
        relativeLayout.addView(tvLesMsg, msgLp);

    }


    /**
     * Volatile, because printInitSDKInfo sets it on a background thread while addInitSDKInfo reads
     * it from other threads.
     */
    private static volatile boolean isPrint = false;

    /**
     * 初始化监控
     */
    public static void setLogView(Context context) {
        // The memory overlay depends only on the debug flags and the _MemTest marker, not on
        // sShowTestUtil, so it can appear without the ad panel.
        if (StoreConfig.debugMode || DebugLog.enabled) {
            if (getMemTestSwitch(context)) {
                setMemoryLayOut(context);
                // A one-thread pool runs each sample after the previous one finishes, so samples
                // never overlap.
                ScheduledExecutorService threadPool = Executors.newScheduledThreadPool(1);
                // Runs off the UI thread; setMemoryMonitor posts its view changes back through
                // runOnUiThread.
                threadPool.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        setMemoryMonitor(context);
                    }
                }, MEMORY_TIME, MEMORY_TIME, TimeUnit.SECONDS);
            }
        }
        // sShowTestUtil must already be set by canShowAdTestUtil, or the panel is never built and
        // isOpenAdsTest stays false.
        if (sShowTestUtil) {
            isOpenAdsTest = true;
            // Stored so the cast to Activity below uses the same context the panel was built for.
            mContext = context;
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // The panel is 300 px tall and anchored to the bottom, lifted 55 dp so it sits above
            // that strip of screen.
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
            fl.gravity = Gravity.BOTTOM;
            // dpToPx converts 55 dp into pixels for this device's density, because the margin
            // value is in pixels.
            fl.setMargins(0, 0, 0, AppUtils.dpToPx(AppHelper.getApplication(), 55));
            relativeLayout.setBackgroundColor(0x55000000);
            ((Activity) mContext).addContentView(relativeLayout, fl);
            LinearLayout bottomBar = new LinearLayout(context);
            bottomBar.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams bottomBarParams = AdUtils.createLayoutParamsWithRules(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.CENTER_HORIZONTAL,
                    -1);
            bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            RelativeLayout.LayoutParams scrollViewP = AdUtils.createLayoutParamsWithRules(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.CENTER_HORIZONTAL,
                    -1);
            scrollViewP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            LinearLayout llButs = new LinearLayout(context);
            RelativeLayout.LayoutParams llButsP = AdUtils.createLayoutParamsWithRules(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.CENTER_HORIZONTAL,
                    -1);

            Button hide = new Button(context);
            hide.setText("hide");
            hide.setAllCaps(false);
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the ad buttons, then also the platform row if it exists; in
                    // auto-test mode that row was never added, so findViewById returns null.
                    if (llButs.getVisibility() == View.GONE){
                        llButs.setVisibility(View.VISIBLE);
                    } else {
                        llButs.setVisibility(View.GONE);
                    }
                    // Id 100008 is the row made by createPlatFormTest.
                    View viewById = relativeLayout.findViewById(100008);
                    if (viewById != null){
                        if (viewById.getVisibility() == View.GONE){
                            viewById.setVisibility(View.VISIBLE);
                        } else {
                            viewById.setVisibility(View.GONE);
                        }
                    }
                }
            });
            relativeLayout.addView(bottomBar, bottomBarParams);
            bottomBar.addView(hide);
            bottomBar.addView(scrollView, scrollViewP);
            scrollView.addView(llButs, llButsP);
            // In auto-test mode the ad buttons start hidden, and the hide button can reveal them.
            if (GameActHelper.IsPocoTestStatic()) {
                llButs.setVisibility(View.GONE);
            }

            /**
             * banner*/
            Button sbanner = new Button(context);
            // Each id below is what the shared onClickListener switches on.
            sbanner.setId(100001);
            creatButton(sbanner, "showbanner");
            llButs.addView(sbanner);

            Button hbanner = new Button(context);
            hbanner.setId(100002);
            creatButton(hbanner, "hidebanner");
            llButs.addView(hbanner);
            /**
             *inters*/
            if (allowInters(context)) {
                // Added only when allowInters passes for this channel, so the button row can have
                // one fewer entry.
                Button inters = new Button(context);
                inters.setId(100003);
                creatButton(inters, "inters");
                llButs.addView(inters);
            }

            /**
             * Video*/
            Button video = new Button(context);
            video.setId(100004);
            creatButton(video, "video");
            llButs.addView(video);

            /**
             *home*/
            Button home = new Button(context);
            home.setId(100005);
            creatButton(home, "home");
            llButs.addView(home);
            /**
             * insertvideo*/
            Button insertvideo = new Button(context);
            insertvideo.setId(100006);
            creatButton(insertvideo, "insertvideo");
            llButs.addView(insertvideo);
            /**
             * ANR*/
            Button anr = new Button(context);
            // Pressing this button sleeps the main thread for 10 seconds.
            anr.setId(100007);
            creatButton(anr, "createANR");
            llButs.addView(anr);

            Button testAdmob = new Button(context);
            testAdmob.setId(100009);
            creatButton(testAdmob, "TEST-ADMOB");
            llButs.addView(testAdmob);

            Button testMax = new Button(context);
            // Seven-digit id, matched by the 1000010 case in onClickListener.
            testMax.setId(1000010);
            creatButton(testMax, "TEST-MAX");
            llButs.addView(testMax);

            // The manual platform row is built only outside auto-test mode, where the list comes
            // from marker files instead.
            if (!GameActHelper.IsPocoTestStatic()) {
                createPlatFormTest(relativeLayout, context);
            }
        } else {
            isOpenAdsTest = false;
        }
    }

    /**
     * 设置内存监控
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void setMemoryMonitor(Context context) {
        // Collects system, Java-heap and PSS figures, builds a coloured message, and hands it to
        // the UI thread. RequiresApi M covers getMemoryStat, which needs API 23.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMemory = memoryInfo.totalMem;
        long thresholdMem = memoryInfo.threshold;
        double memTotal = totalMemory;
        double availMem = memoryInfo.availMem;
        //区间： 可用内存-阈值内存
        double difference = availMem - thresholdMem;
        // Share of total memory still free above the low-memory threshold, e.g. (1200 − 200) /
        // 4000 MB = 0.25, shown as "25.00 %".
        double percent = difference / memTotal;
        // Below the threshold the share would be negative, so it is clamped to 0.
        if (percent < 0) {
            percent = 0;
        }
        //提示信息
        boolean isLowMem = memoryInfo.lowMemory;//当前系统是否低内存
        String lowMemTip = TextBuilders.newBuilder("当前系统是否低内存：").append(isLowMem).append("\n").toString();
        String memoryTip = TextBuilders.newBuilder("系统内存：").append(String.format(Locale.US, "%.2f", percent * 100)).append(" %\n").toString();
        String deviceMemory = TextBuilders.newBuilder("设备总内存：").append(UserStatsUtils.getDevMemory()).append(" MB\n设备性能等级：").append(DeviceLevelHelper.getDeviceLevel(context)).append(" 级\n").toString();
        long javaMemMax = Runtime.getRuntime().maxMemory();//最大可分配内存
        long javaMemCur = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();//当前已占用内存
        // Used heap over maximum heap, e.g. 210 / 256 MB ≈ 0.82.
        double javaMemPercent = PriceFormatter.PriceParser.toDouble(javaMemCur) / PriceFormatter.PriceParser.toDouble(javaMemMax);//java堆内存占百分比
        // Clamps any non-positive ratio to 0 before it is shown and used for the red check.
        if (javaMemPercent <= 0)
            javaMemPercent = 0;
        String javaMemTip = TextBuilders.newBuilder("Java内存占比：").append(String.format(Locale.US, "%.2f", javaMemPercent * 100)).append(" %\nJava已占用：").append(javaMemCur / 1024 / 1024).append(" MB\nJava最高分配：").append(javaMemMax / 1024 / 1024).append(" MB\n").toString();
        Debug.MemoryInfo memoryInfo1 = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo1);
        // The native heap calls return bytes, so the two divisions by 1024 give MB.
        long nativeHeapSize = Debug.getNativeHeapSize() / 1024 / 1024;//分配的总内存
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() / 1024 / 1024;//已使用内存
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / 1024 / 1024;//空闲

        String javaHeap = memoryInfo1.getMemoryStat("summary.java-heap");
        String nativeHeap = memoryInfo1.getMemoryStat("summary.native-heap");
        String code = memoryInfo1.getMemoryStat("summary.code");
        String stack = memoryInfo1.getMemoryStat("summary.stack");
        String graphics = memoryInfo1.getMemoryStat("summary.graphics");
        String privateOther = memoryInfo1.getMemoryStat("summary.private-other");
        String system = memoryInfo1.getMemoryStat("summary.system");
        String totalSwap = memoryInfo1.getMemoryStat("summary.total-swap");

        // getTotalPss reports KB, so one division by 1024 gives MB.
        int totalPss = memoryInfo1.getTotalPss() / 1024;
        // The peak only grows, and it keeps the highest sample seen since the process started.
        if (totalPss > pssPeakValue)
            pssPeakValue = totalPss;
        //pss 具体详情检测
        String myPssTip = TextBuilders.newBuilder("PSS内存：").append(totalPss).append("MB \nPSS运行峰值：").append(pssPeakValue).append(" MB").toString();
        long pssJavaHeap = PriceFormatter.parseLong(javaHeap, 0L) / 1024;
        long pssNativeHeap = PriceFormatter.parseLong(nativeHeap, 0L) / 1024;
        long pssCode = PriceFormatter.parseLong(code, 0L) / 1024;
        long pssStack = PriceFormatter.parseLong(stack, 0L) / 1024;
        long pssGrap = PriceFormatter.parseLong(graphics, 0L) / 1024;
        long pssPrivOther = PriceFormatter.parseLong(privateOther, 0L) / 1024;
        long pssSystem = PriceFormatter.parseLong(system, 0L) / 1024;
        long pssTotalSwap = PriceFormatter.parseLong(totalSwap, 0L) / 1024;
        int nativePss = memoryInfo1.nativePss / 1024;
        int dalvicPss = memoryInfo1.dalvikPss / 1024;
        int otherPss = memoryInfo1.otherPss / 1024;
        int swapablePss = memoryInfo1.getTotalSwappablePss() / 1024;
        //monitor message
        String msg = TextBuilders.newBuilder(lowMemTip).append(memoryTip).append(deviceMemory).append(javaMemTip).append(myPssTip).toString();
        // The span offsets below are cumulative segment lengths, so they rely on this exact append
        // order.
        SpannableString roundSp;
        roundSp = new SpannableString(msg);
        Spannable finalRoundSp = roundSp;
        final boolean isRedPss;
        // Total PSS of 300 MB or more colours the PSS segment red.
        if (totalPss >= 300) {
            isRedPss = true;
        } else {
            isRedPss = false;
        }

        // Red opacity rises with PSS: below 400 MB it is (int)(255 × 0.6) = 153, from 400 to 499
        // it is 204, and from 500 up it is 255, e.g. 350 MB gives 153.
        int ALPHA = 255;

        // Both branches depend on the PSS value in MB, so values under 300 also get 153, though
        // that red is only used once a red flag is set.
        if (totalPss < 400)
            ALPHA = (int) (255 * 0.6F);
        else if (totalPss < 500)
            ALPHA = (int) (255 * 0.8F);
        // The same tinted red feeds the progress view and any red text span.
        int redAlpha = ColorUtils.setAlphaComponent(Color.RED, ALPHA);
        myCircularProgressBar.setColorRed(redAlpha);
        ForegroundColorSpan wsp = new ForegroundColorSpan(Color.WHITE);

        // White covers the first two segments; the device segment gets no span of its own.
        roundSp.setSpan(wsp, 0, lowMemTip.length() + memoryTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 通过负责的span含义设置内容颜色

        // Red when at most 20% of the maximum heap is left, e.g. a ratio of 0.82 leaves 0.18,
        // which is red, while 0.78 leaves 0.22, which is not.
        boolean isEffectRam = 1.0 - javaMemPercent <= 0.20f;
        ForegroundColorSpan effectRam;
        if (isEffectRam) {
            effectRam = new ForegroundColorSpan(redAlpha);
        } else {
            effectRam = new ForegroundColorSpan(Color.WHITE);
        }
        // The span starts after the first three segments and covers only the Java heap segment.
        roundSp.setSpan(effectRam, lowMemTip.length() + memoryTip.length() + deviceMemory.length(), lowMemTip.length() + memoryTip.length() + deviceMemory.length() + javaMemTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 通过负责的span含义设置内容颜色
        ForegroundColorSpan pss;
        if (isRedPss) {
            pss = new ForegroundColorSpan(redAlpha);
        } else {
            pss = new ForegroundColorSpan(Color.WHITE);
        }
        // The last span covers exactly the PSS segment at the end of the message.
        roundSp.setSpan(pss, lowMemTip.length() + memoryTip.length() + deviceMemory.length() + javaMemTip.length(), lowMemTip.length() + memoryTip.length() + deviceMemory.length() + javaMemTip.length() + myPssTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 通过负责的span含义设置内容颜色

        // A final copy is needed because the Runnable captures it, while javaMemPercent itself is
        // reassigned above.
        double finalJavaMemPercent = javaMemPercent;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvLesMsg != null)
                    upDateMsg(isEffectRam || isRedPss, finalRoundSp, finalJavaMemPercent * 100);
            }
        });
    }

    /**
     * Runs on the UI thread. Shows the message and gives the progress view the heap percentage,
     * e.g. 82.0, plus the red flag, then calls invalidate to request a redraw.
     */
    private static void upDateMsg(boolean isRedPss, Spannable msg, double percent) {
        tvLesMsg.setText(msg);
        if (isRedPss) {
            myCircularProgressBar.percent = percent;
            myCircularProgressBar.effectRam = isRedPss;
            myCircularProgressBar.invalidate();
        } else {
            myCircularProgressBar.percent = percent;
            myCircularProgressBar.effectRam = isRedPss;
            myCircularProgressBar.invalidate();
        }

    }

    /**
     * Lets the memory box be dragged by touching the progress view, keeping it inside the screen
     * size from AppUtils and saving the final position as margins.
     */
    public static class DraggableLayout extends RelativeLayout {
        /**
         * The measured size and the screen size are cached in onMeasure and used to clamp each
         * drag step.
         */
        private int width = 0;
        private int height = 0;
        private int screenWidth = 0;
        private int screenHeight = 0;
        private float downX = 0;
        private float downY = 0;
        private int left = 0;
        private int top = 0;
        private int right = 0;
        private int bottom = 0;
        private boolean isDrag = false;

        public DraggableLayout(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Stored after super.onMeasure, so these hold this measure pass's size.
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // Clamping uses the full screen size, not the parent's size.
            screenHeight = AppUtils.getScreenHeight(AdTestUtil.DraggableLayout.this.getContext());
            screenWidth = AppUtils.getScreenWidth(AdTestUtil.DraggableLayout.this.getContext());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returns false when disabled, so the touch passes to views underneath.
            boolean touch = false;
            if (!isEnabled()) {
                return touch;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isDrag = false;
                        downX = event.getX();
                        downY = event.getY();
                        // Touch points and child bounds share this layout's coordinates, so a
                        // press counts only inside the progress view's rectangle. Returning false
                        // means later events of this gesture are not delivered here.
                        if (myCircularProgressBar != null && downX >= myCircularProgressBar.getLeft() && downX <= myCircularProgressBar.getRight() && downY >= myCircularProgressBar.getTop() && downY <= myCircularProgressBar.getBottom()) {
                            touch = true;
                        }
                        // 只有按在进度条上才接管后续触摸
                        return touch;
                    // The view does not move until UP, so the delta from the original down point
                    // is measured against an unchanged getLeft and getTop.
                    case MotionEvent.ACTION_MOVE:
                        isDrag = true;
                        // The offset from the down point is added to the current edges to get the
                        // proposed position.
                        float moveX = event.getX() - downX;
                        float moveY = event.getY() - downY;

                        // Proposed bounds keep the measured size; the clamping below adjusts them.
                        left = (int) (getLeft() + moveX);
                        top = (int) (getTop() + moveY);
                        right = left + width;
                        bottom = top + height;

                        // Clamps horizontally, e.g. screen 1080, width 300 and a proposed left of
                        // 900 give right 1200, which becomes right 1080 and left 780.
                        if (left < 0) {
                            left = 0;
                            right = left + width;
                        } else if (right > screenWidth) {
                            right = screenWidth;
                            left = right - width;
                        }

                        // Same clamping vertically against the screen height.
                        if (top < 0) {
                            top = 0;
                            bottom = top + height;
                        } else if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - height;
                        }
                        break;
                    // A tap with no move sets no new bounds, but the margins are still written
                    // from the current position.
                    case MotionEvent.ACTION_UP:
                        // Bounds are applied only here, on release, so the box jumps once instead
                        // of following the finger.
                        if (isDrag)
                            layout(left, top, right, bottom);
                        // Writing the position into margins keeps it after the next layout pass,
                        // which would otherwise restore the old margins.
                        RelativeLayout.LayoutParams linearLp = (LayoutParams) getLayoutParams();
                        linearLp.setMargins(getLeft(), getTop(), 0, 0);
                        setLayoutParams(linearLp);
                        break;
                    default:
                        break;
                }

                // Every event after an accepted DOWN is consumed.
                touch = true;
                return touch;
            }
        }
    }

    public static boolean isOpenAdsTest = false;


    /**
     * Waits one second on a new thread, logs each recorded init entry with its start time and
     * duration, then empties the map.
     */
    public static void printInitSDKInfo() {
        if (StoreConfig.debugMode || DebugLog.enabled) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Set before the wait, so addInitSDKInfo stops recording before the map is
                    // read and cleared.
                    isPrint = true;
                    try {
                        // An interrupt only prints the stack trace, and the loop still runs.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // ConcurrentHashMap iteration does not throw if another thread changes the map
                    // during the loop.
                    for (Map.Entry<String, AdsMediationBean> entry : initInfoMap.entrySet()) {
                        AdsMediationBean value = entry.getValue();
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
                        LogD("sdk init==平台== " + entry.getKey()
                                + "===startTime====" + format.format(new Date(value.getStartTime()))
                                + "==总共耗时==" + (value.getEndTime() - value.getStartTime()) + "毫秒"
                                + "状态====" + (value.getStatus()));
                    }
                    // Cleared after logging, so each entry is printed once.
                    initInfoMap.clear();
                }
            }).start();
        }
    }
    /**
     * Keyed by the platformMsg passed to addInitSDKInfo; each value holds start time, end time and
     * the latest status.
     */
    public static volatile ConcurrentHashMap<String, AdsMediationBean> initInfoMap = new ConcurrentHashMap<>();

    /**
     * The first call for a key records the start time, and later calls set the end time; each call
     * overwrites the status. E.g. calls at 1000 and 1450 ms give 450 ms in the log.
     */
    public static void addInitSDKInfo(String platformMsg, String status) {
        if (StoreConfig.debugMode || DebugLog.enabled) {
            // Once printInitSDKInfo has set isPrint, calls return without recording.
            if (isPrint)
                return;
            AdsMediationBean value = null;
            // containsKey then get is two separate steps, so the null check guards against the
            // entry vanishing in between.
            if (initInfoMap.containsKey(platformMsg)) {
                value = initInfoMap.get(platformMsg);
                if (value != null)
                    value.setEndTime(System.currentTimeMillis());
            } else {
                // A new entry has only a start time until a later call for the same key sets its
                // end time.
                value = new AdsMediationBean();
                value.setStartTime(System.currentTimeMillis());
            }
            // Skips the write when an existing entry was removed between the two map calls.
            if (value != null) {
                value.setStatus(status);
                initInfoMap.put(platformMsg, value);
            }
        }
    }
}
