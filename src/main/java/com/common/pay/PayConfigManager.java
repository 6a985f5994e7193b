/*
 * Holds the payment items parsed from the payConfig.json asset in one lazily created shared
 * instance. Callers get the instance, then call loadPayConfig with a context. It checks that the
 * asset opens, reads it as one string through readAssetFile, and fills payItems with Gson. Once
 * payItems holds entries, later loads return at once, so the file is parsed again only while the
 * list is still empty.
 */
package com.common.pay;

import android.content.Context;
import android.content.res.AssetManager;

import app.ads.DebugLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用来管理PayConfig.json中配置的工具类
 */
public class PayConfigManager {

    public List<PayItem> payItems;

    /**
     * Declared volatile so the second null check in getInstance sees a fully built instance
     * created on another thread.
     */
    public static volatile PayConfigManager instance = null;

    public PayConfigManager() {
        payItems = new ArrayList<>();
    }

    /*
     * 双重校验锁获取单例
     * */
    public static PayConfigManager getInstance() {
        if (instance == null) {
            synchronized (PayConfigManager.class) {
                if (instance == null) {
                    instance = new PayConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取asset下的文件字符串
     *
     * @param context 上下文
     * @param name    文件名
     * @return 文件内容
     */
    public final String readAssetFile(Context context, String name) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(name)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped; on an
                // IOException the text read so far is returned, which is empty if the asset never
                // opened.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 加载payConfig.json中的支付配置
     *
     * @param context 上下文
     */
    public void loadPayConfig(Context context) {
        try {
            // An empty list does not count as loaded, so a failed or empty load can be retried.
            if (payItems != null && payItems.size() > 0) {
                return;
            }

            boolean isHasPayConfig = false;

            AssetManager assetManager = context.getAssets();
            try {
                // Opening and closing the stream only probes for the asset; a missing file throws
                // and leaves isHasPayConfig false.
                assetManager.open("payConfig.json").close();
                isHasPayConfig = true;
            } catch (IOException e) {
                isHasPayConfig = false;
            }
            DebugLog.log("COM-PayConfigUtil", "判断PayConfig.json是否存在：" + isHasPayConfig, 0);

            if (isHasPayConfig) {
                String jsonString = readAssetFile(context, "payConfig.json");
                Gson gson = new Gson();
                Type type = new TypeToken<List<PayItem>>() {
                }.getType();
                // Empty content keeps the existing list instead of handing Gson an empty string.
                if (jsonString != null && !jsonString.equals(""))
                    payItems = gson.fromJson(jsonString, type);
                DebugLog.log("COM-PayConfigUtil", "PayConfig.json中的配置长度为：" + payItems.size(), 0);
                DebugLog.log("COM-PayConfigUtil", "PayConfig.json中的内容为：" + payItems.toString(), 0);

            }
        } catch (Exception e) {
            // A parse or runtime failure is printed and swallowed; if Gson throws, payItems keeps
            // its earlier value.
            e.printStackTrace();
        }
    }
}
