/*
 * Holds a logged-in user's profile, with defaults of empty strings, zeros, QQ as the login type
 * and CN as the country. toString(Context) flattens these fields, together with app version,
 * package name and a device id, into a HashMap and returns that map's string form.
 */
package com.common.common.login;

import app.ads.AppUtils;
import app.ads.AppVersion;
import app.ads.DeviceInfo2;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public class UserInfo {
    public String userId = "";          //用户ID
    public String userName = "";          //用户名称，没有为空
    public String password = "";         //用户密码
    public String nickName = "";         //用户昵称
    public String icon = "";   //用户头像
    public String phone = "";         //用户电话
    public String email="";				// 用户邮箱
    public int age = 0;					//用户年龄
    public int gender = 0;				//用户性别
    /**
     * Defaults to QQ, which is ordinal 1 in UserType.
     */
    public UserType type = UserType.QQ;         //用户登陆类型
    public String openId = "";             //QQ或者微信用户的openid
    public String unionId = "";            // 微信unionId
    public int qq_vipLevel = 0;          // qq 黄钻等级
    public int qq_yellowVipLevel=0;		//qq 年费黄钻等级
    public String city = "";               //城市
    public String province = "";            //省份
    public String country = "CN";           //国家
    /**
     * Boxed Double, so the map below stores the object itself; both coordinates start at 0.0.
     */
    public Double lon = Double.valueOf(0.0);  //经度
    public Double lat = Double.valueOf(0.0);  //纬度
    public String ext = "";                // 扩展信息

    /**
     * Overloads Object.toString rather than overriding it; the result has the form {key=value,
     * ...}, and its key order follows hashing, not the order of the put calls.
     */
    public String toString(Context ctx) {
        HashMap map = new HashMap();
        map.put("userId", this.userId);
        map.put("userName", this.userName);
        map.put("password", this.password);
        map.put("nickName", this.nickName);
        map.put("icon", this.icon);
        map.put("phone", this.phone);
        map.put("age", Integer.valueOf(this.age));
        map.put("gender", Integer.valueOf(this.gender));
        map.put("email", this.email);
        // Stored as the enum ordinal, e.g. WECHAT gives 2, so reordering UserType changes the
        // numbers sent.
        map.put("type", Integer.valueOf(this.type.ordinal()));
        map.put("openId", this.openId);
        map.put("unionId", this.unionId);
        map.put("qq_vipLevel", Integer.valueOf(this.qq_vipLevel));
        map.put("qq_yellowVipLevel", Integer.valueOf(this.qq_yellowVipLevel));
        map.put("city", this.city);
        map.put("province", this.province);
        map.put("country", this.country);
        map.put("lon", this.lon);
        map.put("lat", this.lat);
        map.put("app_version", AppVersion.getInstance().getFormattedVersion(ctx));
        map.put("app_name", "");
        HashMap<String, String> appConfig = AppUtils.propCache;
        map.put("pkg_name", ctx.getApplicationInfo().packageName);
        map.put("plat", "A");
        map.put("ext", ext);
        // A null result is replaced by an empty string so the deviceId key is always present.
        String deviceId = DeviceInfo2.loadOrCreateUuid(false);
        if (deviceId == null) {
            deviceId = "";
        }
        map.put("deviceId", deviceId);
        return map.toString();
    }

    /**
     * Declaration order fixes each ordinal used by toString; the trailing comments give the number
     * each constant maps to.
     */
    public enum UserType {
        TOURIST, // 0 游客
        QQ, // 1 qq
        WECHAT, // 2 微信
        SINA,    // 3 新浪微博
        SDK, // 4 sdk的token认证
        PHONE, // 5 手机验证
        APP, // 6 APP登录
        FACEBOOK, // 7 FACEBOOK 登录
        GOOGLE, // 8 google play登录
        LINE,// 9 line登录
        ALIPAY, // 10 支付宝登陆
        GOOGLE_GAME_SERVICE, //11 谷歌登陆
        EMAIL //12 邮箱登陆
    }
}
