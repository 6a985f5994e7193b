/*
 * Keeps a process-wide registry of ad platform app objects. getAllAppPlatId instantiates each
 * class listed under "app" in the AdsFacade adapter map and indexes each instance by the platform
 * ids it reports. setConfigPlatIdApp then matches a configured platform id against that index,
 * passes the app id on through addUnitId, and records the instance in mAppsMap. If the instance is
 * a fast app, it is also recorded in mFastAppsMap. setConfigPlatIdApp finds nothing until
 * getAllAppPlatId has filled the index.
 */
package ads.adapter;

import android.app.Application;
import android.text.TextUtils;

import ads2.AdsFacade;
import app.ads2.AgeRestrictionHelper;

import com.common.common.OnlineConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 广告应用
 */

public class DauAdsApp {

    /**
     * The array is empty here, so an instance of this exact class registers no platform ids in
     * getAllAppPlatId.
     */
    public int[] PLAT_IDS = new int[]{};
    private static String TAG = "DAUAdsApp";
    public static volatile DauAdsApp instance;
    /**
     * Maps a platform id to an app instance; several ids may point to the same instance.
     */
    private HashMap<Integer, DauAdsApp> mAllAppList = new HashMap();
    private HashMap<DauAdsApp, String> mAppsMap = new HashMap();
    private HashMap<DauAdsApp, String> mFastAppsMap = new HashMap();
    private ArrayList<Integer> FAST_PLAT_IDS = new ArrayList();
    public DauAdsApp() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance
     * before they skip the lock.
     */
    public static DauAdsApp getInstance() {
        if (instance == null) {
            synchronized (DauAdsApp.class) {
                if (instance == null) {
                    instance = new DauAdsApp();
                }
            }
        }
        return instance;
    }

    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    public boolean isFastApp() {
        return false;
    }


    public void initAdsSdk(final Application application, final String deviceId) {
    }



    public boolean splashInitAdvance() {
        return false;
    }

    /**
     * 获取所有的广告应用列表
     */
    public void getAllAppPlatId() {
        AdsFacade facade = AdsFacade.getInstance();
        //双循环获取
        List allApps = (List) facade.getAdapterClass().get("app");
        allApps.size();
        if (allApps.size() < 1) {
            return;
        }
        Class[] partypes = new Class[]{};
        for (int i = 0; i < allApps.size(); i++) {
            // Each class is instantiated inside its own try, so a class that lacks a public
            // no-argument constructor or is of another type is skipped without stopping the rest.
            try {
                //通过反射实例化类
                DauAdsApp o = (DauAdsApp) ((Class) allApps.get(i)).getConstructor(partypes).newInstance();
                for (int j = 0; j < o.getPLAT_IDS().length; j++) {
                    mAllAppList.put(o.getPLAT_IDS()[j], o);
                    if (o.isFastApp()) {
                        FAST_PLAT_IDS.add(o.getPLAT_IDS()[j]);
                    }

                }

            } catch (Exception e) {
                e.getMessage();
            }

        }
        mAllAppList.toString();
        FAST_PLAT_IDS.toString();
    }

    public HashMap<Integer, DauAdsApp> getAllApps() {
        return mAllAppList;

    }

    public HashMap<DauAdsApp, String> getAppsMap() {
        mAppsMap.size();
        return mAppsMap;
    }

    public List<DauAdsApp> getDAUAdsAppList() {
        List<DauAdsApp>  list=new ArrayList<DauAdsApp>();
        Set<DauAdsApp> set = mAppsMap.keySet();
        for (Iterator<DauAdsApp> iter = set.iterator(); iter.hasNext(); ) {
            DauAdsApp entry = iter.next();
            boolean environment = entry!=null;
            if(environment){
                list.add(entry);
            }
        }
        return list;
    }

    public void setConfigPlatIdApp(int platId, String appId) {
        // Ids above 10000 are reduced by integer division: 10899 becomes 108, which is then looked
        // up in mAllAppList.
        if (platId > 10000) {
            platId = (platId /100);
        }
        if (mAllAppList.containsKey(platId)) {
            DauAdsApp dauAdsApp = mAllAppList.get(platId);
            // addUnitId runs on every matching call, even when the instance is already recorded.
            dauAdsApp.addUnitId(platId, appId);
            // When the same instance comes up again, the first app id stays in the maps and later
            // ids reach only addUnitId.
            if (!mAppsMap.containsKey(dauAdsApp)) {
                mAppsMap.put(dauAdsApp, appId);
                if (FAST_PLAT_IDS.contains(platId)) {
                    mFastAppsMap.put(dauAdsApp,appId);
                }
            }
        } else {
            return;
        }
    }

    public void addUnitId(int plat_id, String app_id) {

    }

    public HashMap<DauAdsApp, String> getFastAppsMap() {
        mFastAppsMap.size();
        return mFastAppsMap;
    }

    public void updatePrivacyStates() {
    }

    public boolean specialDelayInit(String param) {
        String onlineParams = OnlineConfig.getOnlineConfigParams(param);
        // The method returns true only for a non-empty online value other than "0": "1" gives
        // true, while "" or "0" gives false.
        if (TextUtils.isEmpty(onlineParams)) {
            return false;
        }
        if ("0".equals(onlineParams)) {
            return false;
        }
        return true;
    }

    public static final String DELAY_INIT_KEY = "badplatform_initsdk_delay";

    public void returnAge() {
        // updatePrivacyStates runs only when AgeRestrictionHelper allows it.
        if (AgeRestrictionHelper.canReturnAge()) {
            updatePrivacyStates();
        }
    }
}
