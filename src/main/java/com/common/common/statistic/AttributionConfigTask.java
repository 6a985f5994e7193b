/*
 * Fetches the attribution configuration for this device and hands it to the shared
 * AttributionEventReport. run() wraps the device id in JSON, encodes and signs it into a GET
 * query, and queues a Volley request. A non-empty reply is decrypted, and when its code is "0000"
 * the config string is cached in preferences. Otherwise, and also on a network error, the cached
 * string is used. The chosen string goes to AttributionEventReport.parseConfig, and a parse
 * failure clears report.attributionReady.
 */
package com.common.common.statistic;

import app.ads.CryptoUtil;
import app.ads.AesCipher;
import app.ads.PrefsHelper;
import app.config.DomainConfig;
import app.core.AppHelper;
import app.core.StoreConfig;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/**
 * 归因配置任务
 */
public class AttributionConfigTask implements Runnable {

    /**
     * Report that parseConfig fills; the Volley listeners write to it later, not during run()
     * itself.
     */
    public final AttributionEventReport report;

    public AttributionConfigTask(AttributionEventReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        try {
            // 构建数据
            JSONObject data = new JSONObject();
            data.put("_dbt_id", AppHelper.getDeviceId());
            String jsonStr = data.toString();
            // The same JSON text is both encoded and signed, so the two query values describe one
            // payload.
            String encodedData = CryptoUtil.encodeData(jsonStr);
            String sign = CryptoUtil.sign(jsonStr);
            // 接口地址
            String domain = DomainConfig.getInstance().getDomainForBiz("bvcfg");
            String url = domain + "/DistributeConfigServ/buyConf/selectBuyConf";
            url += "?ENCODE_DATA=" + encodedData + "&sign=" + sign;

            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // An empty body skips everything, including the cache fallback that the error
                    // path uses.
                    if (!TextUtils.isEmpty(response)) {
                        String decryptConfig = AesCipher.decrypt(response, "AES_KEY_16_BYTES", "0000000000000000");
                        boolean configGetSuccess = false;
                        String configStr = "";
                        try {
                            JSONObject config = new JSONObject(decryptConfig);
                            String code = (String) config.get("code");
                            // Any other code, or an exception while decrypting or parsing, leaves
                            // configGetSuccess false, so the cached copy is used below.
                            if ("0000".equals(code)) {
                                // 接口返回成功
                                configGetSuccess = true;
                                // 接口获取的新版本配置
                                JSONObject paramValueMap = (JSONObject) config.get("paramValueMap");
                                configStr = paramValueMap.getString("dbt_attribution_config");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A fresh value overwrites the cache; a failed fetch reads the last saved
                        // value, which defaults to empty.
                        if (!configGetSuccess) {
                            // 获取最新配置失败，使用老版本配置
                            configStr = PrefsHelper.getInstance().getString2("dbt_Attribution_cache", "");
                        }else {
                            // 获取最新配置成功，保存本地
                            PrefsHelper.getInstance().setString("dbt_Attribution_cache", configStr);
                        }

                        // Empty means neither the server nor the cache had a config, so the report
                        // is left untouched.
                        if (!TextUtils.isEmpty(configStr)) {
                            try {
                                AttributionEventReport.parseConfig(report, configStr);
                            } catch (Exception e) {
                                // 解析配置出错
                                report.attributionReady = false;
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // 获取最新配置失败，使用本地配置
                    String configStr = PrefsHelper.getInstance().getString2("dbt_Attribution_cache", "");
                    if (!TextUtils.isEmpty(configStr)) {
                        try {
                            AttributionEventReport.parseConfig(report, configStr);
                        } catch (Exception e) {
                            // 解析配置出错
                            report.attributionReady = false;
                        }
                    }
                }
            }) {
                public boolean useFrameworkEncryption() {
                    return true;
                }
            };

            // The tag lets every queued request of this task be cancelled together through the
            // queue's cancelAll.
            request.setTag("AttributionEvent");
            // 每次网络请求超时为2s，不重试
            request.setRetryPolicy(new DefaultRetryPolicy(2000, 0, 0));
            VolleySingleton.getInstance(AppHelper.getApplication()).addToRequestQueue(request);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
