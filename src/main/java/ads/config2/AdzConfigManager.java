/*
 * Loads, picks and stores the ad configuration JSON in a singleton. readAssest chooses one bundled
 * asset by device memory and country, decrypts it and caches it, and copies the raw asset into the
 * app's files directory as AdzConfig.json. getConfigContant returns that asset data on the first
 * call of a first launch, and later prefers the stored file when its appId matches the asset's.
 * modifyNetConfig replaces the stored file through a temp file and keeps the previous one as a
 * backup. The flag firstLuncherAssest ties the first-launch branch in getConfigContant to the copy
 * rule in readAssest.
 */
package ads.config2;

import app.ads.AesCipher;
import app.ads.AppUtils;
import app.ads.DeviceInfo2;
import app.ads.FileUtils2;

import app.ads.dispatch.TextBuilders;

import ads2.AdsFacade;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.ads2.AdTestUtil;
import app.ads2.UserStatsUtils;

import com.common.common.OnlineConfig;
import com.google.gson.Gson;

import gson.config.bean.local.AdzConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * config文件管理类
 */
public class AdzConfigManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AdzConfigManager instance;
    /**
     * Key string passed to AesCipher.decrypt by getDecryptConfig.
     */
    private static String API_KEY = "CONFIG_DECRYPT_KEY";
    public static final String ADZ_CONFIG_FILE = "AdzConfig.json";
    public static final String ADZ_CONFIG_FILE_TEMP = "AdzConfigtemp.json";
    public  static final String ADZ_CONFIG_FILE_CN = "AdzConfig_CN.json";
    public  static final String ADZ_CONFIG_FILE_OTHER = "AdzConfig_OTHER.json";
    public static final String ADZ_CONFIG_FILE_LOW_MEMORY = "AdzConfig_OTHER_MEMORY.json";
    public  static final String ADZ_CONFIG_FILE_BK = "AdzConfigbk.json";//备用文件
    private static final String ADZ_CONFIG_FILE_MD5KEY= "ADZ_CONFIG_FILE_MD5";
    public  static final String ADZ_CONFIG= "AdzConfig_";
    public  static final String JSON_NAME= ".json";




    /**
     * Set by the first getConfigContant call while the launch count is at most zero. After that,
     * neither method treats the launch as first again.
     */
    private boolean firstLuncherAssest= false;

    /**
     * Decrypted asset config, cached by readAssest. An empty result is not treated as cached, so
     * the asset lookup runs again on the next call.
     */
    private String mAssetsData;

    private AdzConfigManager() {
    }

    //拷贝assest文件  得到本地的文件对象
    private boolean copyAssets(Context context,String assetName, File destFile) {
        boolean bool = false;
        AssetManager manager = context.getAssets();
        InputStream is = null;
        OutputStream fos = null;
        try {
            is = manager.open(assetName);
            fos = new FileOutputStream(destFile);
            int cur = 0;
            byte[] buffer = new byte[1024];
            while ((cur = is.read(buffer)) != -1) {
                fos.write(buffer, 0, cur);
            }
            is.close();
            fos.flush();
            fos.close();
            // Reports success only after the whole stream is copied and closed. The finally block
            // closes both streams again on any path.
            bool = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(is);
            FileUtils2.closeQuietly(fos);
        }
        return bool;
    }

    /**
     * Prefers the appId already held by AdsFacade. Otherwise it parses the asset config. It
     * returns "" when no asset data exists, but may return null when the JSON has no usable appId.
     */
    public static String getAdzConfigAppId(Context context){
        if(!TextUtils.isEmpty(AdsFacade.getInstance().appId)){
            return AdsFacade.getInstance().appId;
        }
        String data = getInstance().readAssest(context);
        if(!TextUtils.isEmpty(data)) {
            return getInstance().getAppid(data);
        }
        return "";
    }


    private String getAppid(String configJson){
        if (null == configJson || configJson.length() == 0) {
            return null;
        }
        AdzConfig conf = null;
        try {
            Gson gson = new Gson();
            // Parse failures are swallowed, leaving conf null, so malformed JSON yields null
            // rather than an exception.
            conf = gson.fromJson(configJson, AdzConfig.class);
        } catch (Exception e) {

        }
        if(conf!=null){
            if(!TextUtils.isEmpty(conf.getAppId())){
                return conf.getAppId();
            }
        }
        return  null;
    }


    private String getCountryAsset(Context context,String fileName) {
        //读取assets下指定文件的内容
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            // A missing asset throws IOException here and the method returns "". readAssest relies
            // on that empty result to fall through to the next candidate file.
            isr = new InputStreamReader(context.getAssets().open(fileName));
            br = new BufferedReader(isr);
            String temp = null;
            while( (temp = br.readLine()) != null){
                // Lines are joined without separators, so line breaks inside the asset are
                // dropped.
                result.append(temp);
            }
            br.close();
            isr.close();
        } catch (IOException e) {
            if(br != null){
                try {
                    br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if(isr != null){
                try {
                    isr.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }finally {
            if(br != null){
                try {
                    br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if(isr != null){
                try {
                    isr.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    public static AdzConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdzConfigManager.class) {
                if (instance == null) {
                    instance = new AdzConfigManager();
                }
            }
        }
        return instance;
    }

    private boolean hasCountry(String configJson){
        if(configJson == null){
            return false;
        }
       // Plain substring test: any occurrence of "country", even inside a value, counts.
       return configJson.contains("country");
    }



    /**
     * 第一次读取assets文件夹下的默认配置文件
     */
    private  String readAssest(Context context) {
        String info = "";
        //获取assest里面的配置文件
        if(!TextUtils.isEmpty(mAssetsData)){
            return  mAssetsData;
        }


        String assetName ="";
        // When getDevMemory reports 2048 or less, the low-memory asset is tried first. Otherwise
        // info stays "" and the country lookup runs.
        long memory = UserStatsUtils.getDevMemory();
        if (memory <= 2048L){
            assetName = ADZ_CONFIG_FILE_LOW_MEMORY;
            info = getCountryAsset(context,assetName);
        }

        String simCountryIso = DeviceInfo2.getCountryCode(context);
        // With the no-CN test switch on, a CN device is treated as US, so it loads
        // AdzConfig_US.json.
        if (AdTestUtil.getAdNoCN(context) && !TextUtils.isEmpty(simCountryIso) && simCountryIso.equalsIgnoreCase("CN")){
            simCountryIso = "US";
        }
        if(TextUtils.isEmpty(info) && !TextUtils.isEmpty(simCountryIso)){
            // A country code "de" becomes "AdzConfig_DE.json". An empty code skips this step
            // entirely.
            assetName = TextBuilders.newBuilder(ADZ_CONFIG).append(simCountryIso.toUpperCase()).append(JSON_NAME).toString();
            info = getCountryAsset(context,assetName);
        }
        if (TextUtils.isEmpty(info)){
            info = getCountryAsset(context,ADZ_CONFIG_FILE_OTHER);
            assetName = ADZ_CONFIG_FILE_OTHER;

        }

        // The CN file is the last fallback. If it is missing too, info stays "" and nothing gets
        // cached.
        if (TextUtils.isEmpty(info)){
            info = getCountryAsset(context,ADZ_CONFIG_FILE_CN);
            assetName = ADZ_CONFIG_FILE_CN;
        }

        String.format("assetName: %s",assetName);
        //本地文件不存在或安装后首次启动时，将该assest的文件复制到本地
        File  destFile = new File(context.getFilesDir(), ADZ_CONFIG_FILE);
        int userCount = OnlineConfig.getUserLauncherCount();
        // Copies the raw, possibly encrypted asset, not the decrypted text. The copy happens when
        // no stored file exists, or on a first launch before getConfigContant has set the flag.
        if(!destFile.exists() || (userCount<=0 && !firstLuncherAssest)){
            copyAssets(context,assetName, destFile);
        }
        // Decrypts before caching, so mAssetsData always holds what getDecryptConfig produced.
        return  mAssetsData= getDecryptConfig(info);
    }


    /**
     * 读取本地配置文件的内容
     */
    private String readConfigContant(File file) {
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line = null;
            StringBuffer buffer = new StringBuffer();
            while ((line = bufReader.readLine()) != null){
                // Each line is trimmed and stripped of CR/LF, so the returned JSON is one
                // continuous string.
                line = line.trim().replaceAll("\r|\n", "");
                buffer.append(line);
            }
            bufReader.close();
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(bufReader);
        }
        // Reached on any read error, for example a missing file. The null then passes through
        // getDecryptConfig unchanged.
        return null;
    }


    /**
     * 获取本地的配置文件内容
     */
    public  String  getConfigContant(Context context){
        String assetData = readAssest(context);
        int userCount = OnlineConfig.getUserLauncherCount();
        // Only the first call during a first launch takes this branch, because the flag is set
        // right away.
        if(userCount<=0  && !firstLuncherAssest){
            firstLuncherAssest = true;
            return assetData;
        }
        File file = new File(context.getFilesDir(),ADZ_CONFIG_FILE);
         // Returns null if the stored file cannot be read.
         String netData = readConfigContant(file);
        netData =  getDecryptConfig(netData);
        AdTestUtil.noRemoveLogE(  TextBuilders.newBuilder(" 广告配置id : ").append(getAppid(assetData)).append(" meta appId ：").append(AppUtils.getAppId()).toString());
        // Both appIds must match, and two nulls also count as equal. The stored data must also
        // mention "country". For example, asset appId "a1" with stored appId "a1" and a country
        // field returns the stored data; anything else falls back to the asset.
        if(TextUtils.equals(getAppid(assetData),getAppid(netData)) && hasCountry(netData) ){
            return netData;
        }else{
            return  assetData;
        }
    }



    public  String getDecryptConfig(String result) {
        // Text containing "appId" is taken as plain JSON. Anything else non-empty is treated as
        // ciphertext.
        if (!TextUtils.isEmpty(result) && !result.contains("appId")) {
            try {
                // If decryption throws, the original input is returned unchanged.
                result= AesCipher.decrypt(result, API_KEY , null);
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 外部修改配置文件
     */
    public  boolean modifyNetConfig(Context context, String data) {
        //本地配置目录
        File configFile = new File(context.getFilesDir(), ADZ_CONFIG_FILE);
        //更新下载配置文件
        File configTempFile = new File(context.getFilesDir(), ADZ_CONFIG_FILE_TEMP);
        // The temp file is cleared first because writeConfigContant appends. Without this, a
        // leftover temp file would mix old and new data.
        configTempFile.delete();
        if (writeConfigContant(context, configTempFile,data )) {
            //备份当前配置文件，再用临时文件替换
            File backFile = new File(context.getFilesDir(), ADZ_CONFIG_FILE_BK);
            // The current file becomes the backup before the freshly written temp file takes its
            // name.
            configFile.renameTo(backFile);
            configTempFile.renameTo(configFile);
            return true;
        }
        return false;
    }





    /**
     * 写入配置文件
     */
    public  boolean writeConfigContant(Context context,File destFile, String data) {
        // Null data counts as success even though nothing is written.
        if (data == null) {
            return true;
        }
        // Opens in append mode and adds a platform line separator after the data. Returns false on
        // any IOException.
        try {
            BufferedWriter bufw = null;
            //参数二，true，代表续写
            bufw = new BufferedWriter(new FileWriter(destFile, true));
            bufw.write(data);
            //根据系统换行
            bufw.newLine();
            //将数据刷新到文件中
            bufw.flush();
            //关闭资源
            bufw.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
