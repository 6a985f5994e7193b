package app.core;

import com.common.common.AppType;

/**
 * 配置表
 */

public class StoreConfig {

    /**
     * 应用市场包名处理
     */
    public static final String[] appStorePackages = {"app.aligame.cn",
            "cn.goapk.market", "com.baidu.appsearch", "com.aspire.mm",
            "com.egame", "com.infinit.wostore.ui",
            "com.gionee.aora.market", "com.android.vending",
            "com.hiapk.marketpho", "com.huawei.appmarket",
            "com.qiyi.video", "com.lenovo.leos.appstore",
            "com.letv.app.appstore", "com.market2345",
            "com.qihoo.appstore", "com.m4399.gamecenter",
            "com.meizu.store", "com.mumayi.market.ui",
            "cn.ninegame.gamemanager.yz", "com.oppo.market",
            "com.sec.android.app.samsungapps", "com.sogou.androidtool",
            "com.tencent.android.qqdownloader",
            "com.bbk.appstore", "com.wandoujia.phoenix2",
            "com.xiaomi.market", "com.yingyonghui.market",
            "com.joinme.maindaemon", "com.amazon.venezia",
            "com.xmcy.hykb", "com.taptap", "com.huawei.appmarket"
    };

    /**
     * 渠道处理
     */
    public static final String[] channelNames = {"ali", "anzhi",
            "baidu", "yidong", "tianyi", "liantong", "jinli", "google",
            "anzhuo", "huawei",
            "iqiyi", "lianxiang",
            "letv", "2345", "360", "4399",
            "meizu", "mumayi",
            "jiuyou", "oppo",
            "samsung", "sougou",
            "tencent", "vivo",
            "wandoujia", "xiaomi",
            "yingyonghui", "zte",
            "amazon", "hykb", "tap", "honor"

    };


    //app的类型
    public static AppType appType = AppType.COCOS_GAME_APP;

    //app测试模式
    public static boolean debugMode = false;

}
