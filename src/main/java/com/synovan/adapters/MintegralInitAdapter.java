/*
 * Registers Mintegral SDK startup for the platform ids in PLAT_IDS. initAdsSdk returns early when
 * specialDelayInit reports a delay for the mtg key, and otherwise starts MintegralInitManager init
 * with the raw id string. Privacy state updates are forwarded only once the SDK is initialized.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.MintegralInitManager;

public class MintegralInitAdapter extends DauAdsApp {
	private static final String MTG_DELAY_INIT_KEY = "mtg_initsdk_delay";

	public static final int[] PLAT_IDS={661,804,789,821,136, 240, 241};

	@Override
	public int[] getPLAT_IDS(){
		return PLAT_IDS;
	}
    @Override
    public void initAdsSdk(Application context, String adIdVal) {
		if(specialDelayInit(MTG_DELAY_INIT_KEY)){//初始化延迟
			return;
		}
		MintegralInitManager.getInstance().initSDK(context,adIdVal,null);
    }
	@Override
	public void updatePrivacyStates() {
		if(MintegralInitManager.getInstance().isInit()){
			MintegralInitManager.getInstance().updatePrivacyStates();
		}
	}
}
