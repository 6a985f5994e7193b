/*
 * Registers InMobi SDK startup for the platform ids in PLAT_IDS. initAdsSdk returns early when
 * specialDelayInit reports a delay for the inmobi key, and otherwise starts InMobiSdkManager init
 * with the raw id string. updatePrivacyStates is forwarded only after init has completed.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.InMobiSdkManager;

public class InMobiInitAdapter extends DauAdsApp {
	private static final String INMOBI_DELAY_INIT_KEY = "inmobi_initsdk_delay";

	public static final int[] PLAT_IDS={106,850,107,867};

	@Override
	public int[] getPLAT_IDS(){
		return PLAT_IDS;
	}

	@Override
    public void initAdsSdk(Application context, String adIdVal) {
		if(specialDelayInit(INMOBI_DELAY_INIT_KEY)){//初始化延迟
			return;
		}
		InMobiSdkManager.getInstance().initSDK(context,adIdVal,null);
    }

	@Override
	public void updatePrivacyStates() {
		if(InMobiSdkManager.getInstance().isInit()){
			InMobiSdkManager.getInstance().updatePrivacyStates();
		}
	}
}
