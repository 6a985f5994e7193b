/*
 * Supplies SDK settings from two sources: public static fields read by reflection from whichever
 * constant class init selects, and key/value pairs parsed from the sdk.config asset. init must run
 * first; until then the typed getters read the test class and getValue returns null for every key.
 * init stores the parsed map in constantCacheMap, which getValue reads, and sets
 * ConstantclassName, which the three typed getters read on every call. Any reflection or parsing
 * failure falls back to the caller's default or to null rather than throwing.
 */
package com.sdk.common;

import app.core.AppHelper;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

@Keep
public class SdkConstantReader {

    private static final String TAG = "COM-ConstantReader";
    // sdk版本
    public final static String SDK_VERSION = "2.0.7";

    /**
     * Preferred class; init switches to it only when Class.forName finds it, otherwise
     * ConstantClass_Test is used.
     */
    public static String ConstantClass = "com.sdk.common.Constant";
    public static String ConstantClass_Test = "com.sdk.common.ConstantTest";

    //默认是测试环境
    public static String ConstantclassName = "com.sdk.common.ConstantTest";

    // 渠道 包名
    public final static String[] PUB_CHANNEL_APPS = {
            "app.aligame.cn",  // 阿里游戏
            "cn.goapk.market", // 安智市场
            "com.baidu.appsearch", // 百度手机助手
            "com.aspire.mm", // 移动MM
            "com.egame", // 游戏基地
            "com.infinit.wostore.ui", // 联通沃商店
            "com.gionee.aora.market", // 金立应用商店
            "com.android.vending", // google play
            "com.hiapk.marketpho", // 安卓市场
            "com.huawei.appmarket", // 华为应用商店
            "com.qiyi.video", // 爱奇艺
            "com.lenovo.leos.appstore", // 联想应用商店
            "com.letv.app.appstore", // 乐视应用商店
            "com.market2345", // 2345手机助手
            "com.qihoo.appstore", // 360手机助手
            "com.m4399.gamecenter", // 4399手机游戏
            "com.meizu.store", // 魅族应用商店
            "com.mumayi.market.ui", // 木蚂蚁手机助手
            "cn.ninegame.gamemanager.yz", // 九游
            "com.oppo.market", // oppo应用商店
            "com.sec.android.app.samsungapps", // 三星应用商店
            "com.sogou.androidtool", // 搜狗
            "com.tencent.android.qqdownloader", // 应用宝
            "com.bbk.appstore", // VIVO应用商店
            "com.wandoujia.phoenix2", // 豌豆荚
            "com.xiaomi.market", // 小米应用商店
            "com.yingyonghui.market", // 应用汇
            "com.joinme.maindaemon", // 加我应用
            "com.amazon.venezia", // amazon
    };
    /**
     * Same length as PUB_CHANNEL_APPS, 29 entries each.
     */
    public final static String[] PUB_CHANNEL_TAGS = {
            "ali",
            "anzhi",
            "baidu",
            "yidong",
            "tianyi",
            "liantong",
            "jinli",
            "google",
            "anzhuo",
            "huawei",
            "iqiyi",
            "lianxiang",
            "letv",
            "2345",
            "360",
            "4399",
            "meizu",
            "mumayi",
            "jiuyou",
            "oppo",
            "samsung",
            "sougou",
            "tencent",
            "vivo",
            "wandoujia",
            "xiaomi",
            "yingyonghui",
            "zte",
            "amazon",
    };

    /** sdk.config 配置缓存 **/
    private static Map<String, Object> constantCacheMap;

    /**
     * getField finds only public fields; a missing class, a missing field, a null value or a
     * non-boolean value each throws inside the try and yields def. For a static field the argument
     * to get is ignored, while an instance field throws and also yields def.
     */
    public static boolean getAdsContantValueBool(String string, boolean def) {
        try {
            Class<?> aClass = Class.forName(ConstantclassName);
            Field field = aClass.getField(string);
            return (boolean) field.get(aClass);
        } catch (Exception e) {
            String.format(Locale.ENGLISH, "COMConstant不存在%s变量", string);
        }
        return def;
    }

    /**
     * Works like the boolean getter; the cast unboxes only an Integer, so a field declared long or
     * short ends in def.
     */
    public static int getAdsContantValueInt(String string, int def) {
        try {
            Class<?> aClass = Class.forName(ConstantclassName);
            Field field = aClass.getField(string);
            return (int) field.get(aClass);
        } catch (Exception e) {
            String.format(Locale.ENGLISH, "COMConstant不存在%s变量", string);
        }
        return def;
    }

    /**
     * Unlike the primitive getters, a public field holding null is returned as null rather than
     * def.
     */
    public static String getAdsContantValueString(String string, String def) {
        try {
            Class<?> aClass = Class.forName(ConstantclassName);
            Field field = aClass.getField(string);
            return (String) field.get(aClass);
        } catch (Exception e) {
            String.format(Locale.ENGLISH, "COMConstant不存在%s变量", string);
        }
        return def;
    }

    /**
     * 根据key 获取配置文件中的值
     */
    public static String getValue(String key) {
        // Values come from Gson's untyped parse, so a JSON number such as 5 is stored as a Double
        // and returned as "5.0", and a nested object comes back in its map toString form.
        if (constantCacheMap != null && constantCacheMap.get(key) != null) {
            return constantCacheMap.get(key).toString();
        }
        return null;
    }

    public static void init() {
        // Parsed before the class switch; a failed parse leaves the cache null, so getValue then
        // returns null for every key.
        constantCacheMap = paresConstantJson();
        try {
            Class.forName(ConstantClass);
            ConstantclassName = ConstantClass;
        } catch (Exception e) {
            ConstantclassName = ConstantClass_Test;
        }
    }

    /**
     * 解析json文件
     **/
    private static Map<String, Object> paresConstantJson() {
        InputStream assInput = null;
        InputStreamReader ispr = null;
        BufferedReader bfr = null;
        Map<String, Object> map = null;
        try {
            // Each line is appended without its line break, so the whole JSON is joined into one
            // string before parsing.
            assInput = AppHelper.getApplication().getAssets().open("sdk.config");
            ispr = new InputStreamReader(assInput);
            bfr = new BufferedReader(ispr);
            StringBuffer cache = new StringBuffer();
            String value;
            while ((value = bfr.readLine()) != null) {
                cache.append(value);
            }
            String resultsJSON = cache.toString();
            Gson gson = new Gson();
            // Gson returns null for empty input, which leaves getValue with nothing to read.
            map = gson.fromJson(resultsJSON, Map.class);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Each close has its own try, so one failing close does not skip the others.
            if (null != assInput) {
                try {
                    assInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != ispr) {
                try {
                    ispr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bfr) {
                try {
                    bfr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

}
