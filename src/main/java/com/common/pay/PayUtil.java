/*
 * Builds and sends the pay module's server calls and keeps the local user identity they carry.
 * getLoginUser reads an AES-encrypted JSON user from preferences under login_user_info, and
 * createTouristUser makes and stores a new tourist user when none can be read. newOrder gathers
 * device, channel, attribution and user data into a PayNewOrderIn and posts it with encrypted
 * parameters to the pay domain from getBaseUrl. reportTestDevice posts a TestDeviceRequest with
 * plain parameters to a base URL decoded from a constant. Both hand the callback to a
 * UrlResponseListener and a VolleyErrorListener and return before any answer arrives.
 */
package com.common.pay;

import app.ads.AesCipher;
import app.ads.AppUtils;
import app.ads.ChannelManager;
import app.ads.DebugLog;
import app.ads.DeviceInfo2;
import app.ads.EventTracker;
import app.ads.PrefsHelper;
import app.config.DomainConfig;
import app.core.AppHelper;
import app.core.StoreConfig;
import analytics.AnalyticsHelper2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.login.UserInfo;
import com.common.common.utils.LocaleUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>Description: 支付工具类</p>
 *
 */
public class PayUtil {

    /**
     * 创建游客
     */
    public static UserInfo createTouristUser(Activity activity) {
        UserInfo userInfo = new UserInfo();
        String uuid = DeviceInfo2.loadOrCreateUuid(false);
        // Appends a random double in [100000, 1000000) in its default string form: with
        // Math.random() returning 0.5, 100000 * (1 + 4.5) gives 550000.0, so the ID becomes uuid +
        // "-550000.0". The same device UUID therefore yields a different ID on every call.
        userInfo.userId = uuid + "-" + 100000 * (1 + 9 * Math.random());// 游客ID
        userInfo.nickName = "游客";
        userInfo.userName = "游客";
        userInfo.type = (UserInfo.UserType.TOURIST);
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        byte[] resultByte = null;
        try {
            resultByte = json.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] endResultByte = null;
        try {
            String key = "PLACEHOLDER_KEY1";
            // The key and IV strings must match the ones getLoginUser passes to AesCipher.decrypt,
            // or stored users can no longer be read back and a new tourist replaces them.
            SecretKeySpec aesKey = AesCipher.getKey(key);
            // AES/CBC with PKCS5 padding pads the JSON to a multiple of 16 bytes, and the
            // ciphertext is then Base64-encoded so it can be stored as a string.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
            IvParameterSpec iv = AesCipher.getIv("0000000000000000");// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv);
            endResultByte = cipher.doFinal(resultByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String endResult = AesCipher.encodeBase64(endResultByte);
        // This overwrites any stored user, so each call replaces the identity that getLoginUser
        // returns later.
        PrefsHelper.getInstance().setString("login_user_info", endResult);
        return userInfo;
    }

    /**
     * 上报测试设备
     */
    public static void reportTestDevice(NetCallback<NetResultBean> callback) {
        TestDeviceRequest request = new TestDeviceRequest();
        // SDK builds identify the device by EventTracker's dbtId and other app types by
        // AppHelper's device ID; newOrder makes the same choice.
        if (AppType.SDK.equals(StoreConfig.appType.name)) {
            request.setDbtId(EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            request.setDbtId(AppHelper.getDeviceId());
        }
        request.setDeviceId(DeviceInfo2.loadOrCreateUuid(false));
        request.setAppVer(AppHelper.getChannel(AppHelper.getApplication()));
        request.setPkg(AppHelper.getApplication().getPackageName());
        request.setOaid(DeviceInfo2.getOaid());
        String baseUrl = null;
        try {
            // The base URL is kept as a reversed Base64 constant and decoded here; if decoding
            // throws, baseUrl stays null and that null is passed on to encodeParam.
            baseUrl = new String(AesCipher.decodeBase64(AppUtils.reverseString("1YDN4ojbj5SbvNmL0NXZi9GZldnL5F2dlRXYn9yL6MHc0RHa")), "UTF-8");
        } catch (Exception e) {
        }
        DebugLog.log("PayModule-PayManagerCom", "COMPayUtil---getTestBaseUrl:" + baseUrl, 0);
        // The response is parsed as PayQryStatusOut, while the callback is typed for
        // NetResultBean.
        Type clazz = new TypeToken<PayQryStatusOut>() {
        }.getType();
        // The same URL is built three times: once to send the request, once for the success
        // listener and once for the error listener's log.
        String reqUrl = PayNetwork.encodeParam(baseUrl, "/DbtEventStatServ/testDeviceConf/reportAddTestDeviceNew");
        HashMap<String, String> params = PayNetwork.buildParams(true, request, "2.1", "pver");
        String completeStr = PayNetwork.encodeParam(baseUrl, "/DbtEventStatServ/testDeviceConf/reportAddTestDeviceNew");
        UrlResponseListener urlResponseListener = new UrlResponseListener(completeStr, callback, clazz);
        String errorStr = PayNetwork.encodeParam(baseUrl, "/DbtEventStatServ/testDeviceConf/reportAddTestDeviceNew");
        VolleyErrorListener volleyErrorListener = new VolleyErrorListener(callback, errorStr);
        // Unlike newOrder, this call uses PlainParamsRequest and PayNetwork.requestQueue()
        // directly, not EncryptedParamsRequest and addToQueue.
        PayNetwork.PlainParamsRequest stringRequest = new PayNetwork.PlainParamsRequest(Request.Method.POST, reqUrl, params, urlResponseListener, volleyErrorListener);//post请求
        PayNetwork.requestQueue().add(stringRequest);
    }

    /**
     * 获取支付服务地址
     */
    public static String getBaseUrl() {
        // The domain is read from DomainConfig on each call, so a changed pay domain takes effect
        // on the next request; SendResultTask also reads it for its retried posts.
        String baseUrl = DomainConfig.getInstance().getDomainForBiz("pay");
        DebugLog.log("PayModule-PayManagerCom", "COMPayUtil---getBaseUrl:" + baseUrl, 0);
        return baseUrl;
    }

    /**
     * 本地获取用户信息
     */
    public static UserInfo getLoginUser(Activity activity) {
        String userJson = PrefsHelper.getInstance().getString2("login_user_info", "");
        // Any failure to decrypt or parse, such as a key mismatch or a corrupted value, is caught
        // and replaced by a newly created and stored tourist user; an empty or missing value does
        // the same without trying to decrypt.
        if (!TextUtils.isEmpty(userJson)) {
            UserInfo user;
            try {
                userJson = AesCipher.decrypt(userJson, "PLACEHOLDER_KEY1", "0000000000000000");
                Gson gson = new Gson();
                user = gson.fromJson(userJson, UserInfo.class);
            } catch (Exception e) {
                user = createTouristUser(activity);
            }
            return user;
        }
        return createTouristUser(activity);
    }

    /**
     * 创建新订单
     *
     * @param prodId    商品ID
     * @param prodName  商品名称
     * @param body      商品描述
     * @param amount    价格
     * @param payChnl   渠道code
     * @param ext2      可选
     * @param bizInfo   可选
     * @param callback  NetCallback
     *
     */
    public static void newOrder(
                                Context activity,
                                String prodId, String prodName, String body, float amount, String payChnl, String
                                        ext2, String bizInfo, NetCallback<PayNewOrderOut> callback) {
        PayNewOrderIn payNewOrderIn = new PayNewOrderIn();
        if (AppType.SDK.equals(StoreConfig.appType.name)) {
            payNewOrderIn.setDbtId(EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            payNewOrderIn.setDbtId(AppHelper.getDeviceId());
        }
        payNewOrderIn.setGameId(AppHelper.getGameId());
        payNewOrderIn.setAppVer(AppHelper.getChannel(AppHelper.getApplication()));
        payNewOrderIn.setPkg(AppHelper.getApplication().getPackageName());
        payNewOrderIn.setChnl(ChannelManager.getInstance().channelResolved());
        payNewOrderIn.setModel(DeviceInfo2.getDeviceModelInfo());
        payNewOrderIn.setOsVer(String.valueOf(Build.VERSION.SDK_INT));
        payNewOrderIn.setDeviceId(DeviceInfo2.loadOrCreateUuid(false));
        // The Context must really be an Activity, or this cast throws ClassCastException before
        // any request is built; getLoginUser may also create and store a tourist user at this
        // point.
        payNewOrderIn.setUserId(PayUtil.getLoginUser((Activity) activity).userId);
        payNewOrderIn.setLang(LocaleUtils.getInstance().getLanguage(AppHelper.getApplication()));
        payNewOrderIn.setProdId(prodId);
        payNewOrderIn.setProdName(prodName);
        payNewOrderIn.setBody(body);
        payNewOrderIn.setAmount(amount);
        payNewOrderIn.setPayChnl(payChnl);
        payNewOrderIn.setInstVer(OnlineConfig.getInstallVersion(AppHelper.getApplication()));
        payNewOrderIn.setAndroidId(DeviceInfo2.getAndroidId());
        // ext1 carries the platform key from PayManagerCom, and ext2 carries the caller's optional
        // value.
        payNewOrderIn.setExt1(PayManagerCom.getPlatKeyStatic());
        payNewOrderIn.setExt2(ext2);
        payNewOrderIn.setChnlFlag(ChannelManager.getInstance().channelFlag());
        payNewOrderIn.setChnlCountry(ChannelManager.getInstance().country());
        payNewOrderIn.setChnlAb(ChannelManager.getInstance().channelAb());
        payNewOrderIn.setChnlAzb(ChannelManager.getInstance().channelAzb());
        EventTracker.getInstance();
        payNewOrderIn.setGaid(AnalyticsHelper2.getGaid());
        payNewOrderIn.setAfid(EventTracker.getAppsFlyerId(activity));
        payNewOrderIn.setAfsource(EventTracker.getAfMediaSource(activity));
        payNewOrderIn.setAfcampaign(EventTracker.getAfCampaign(activity));
        payNewOrderIn.setAfsite(EventTracker.getAfSiteId(activity));
        payNewOrderIn.setOaid(DeviceInfo2.getOaid());
        payNewOrderIn.setAdid(AppUtils.getAppId());
        payNewOrderIn.setChnl2Flag(ChannelManager.getInstance().channelFromMeta());
        DebugLog.log("PayModule-PayManagerCom", "businessInfo : " + bizInfo, 0);
        try {
            // bizInfo is URL-encoded as UTF-8; a null bizInfo makes URLEncoder throw
            // NullPointerException, which is caught, so the order is sent without bizInfo.
            payNewOrderIn.setBizInfo(URLEncoder.encode(bizInfo, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.log("PayModule-PayManagerCom", "newOrder params : " + payNewOrderIn, 0);
        String baseUrl = PayUtil.getBaseUrl();
        Type clazz = new TypeToken<PayNewOrderOut>() {
        }.getType();
        String reqUrl = PayNetwork.encodeParam(baseUrl, "/PayServer/pay/v2/newOrder.do");
        // Passes version 2.2 and the name apiVer to buildParams, where reportTestDevice passes 2.1
        // and pver.
        HashMap<String, String> params = PayNetwork.buildParams(true, payNewOrderIn, "2.2", "apiVer");
        String completeStr = PayNetwork.encodeParam(baseUrl, "/PayServer/pay/v2/newOrder.do");
        UrlResponseListener urlResponseListener = new UrlResponseListener(completeStr, callback, clazz);
        String errorStr = PayNetwork.encodeParam(baseUrl, "/PayServer/pay/v2/newOrder.do");
        VolleyErrorListener volleyErrorListener = new VolleyErrorListener(callback, errorStr);
        // EncryptedParamsRequest is used here and PayNetwork.addToQueue queues it; the result
        // arrives later on the callback, not as a return value.
        PayNetwork.EncryptedParamsRequest stringRequest = new PayNetwork.EncryptedParamsRequest(Request.Method.POST, reqUrl, params, urlResponseListener, volleyErrorListener);//post请求
        PayNetwork.addToQueue(stringRequest);
    }
}
