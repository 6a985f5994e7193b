/*
 * Handles tracking and click actions for a playing video ad from values packed into a Bundle.
 * setBundle must run before any track or click method: it unpacks the video path, duration,
 * progress and event tracking maps, click action type and URL, deep links and the tracking map, in
 * the form VideoAd2's getters produce. During playback, doVideoTimeTrack and doVideoEvtTrack fire
 * the URLs listed under a time key, and doVideoShowTrack fires a named entry of the tracking map.
 * onClickAction tries the deep links, then the action URL, and canReportClick limits the click
 * report to one per instance.
 */
package app.video.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleySingleton;
import com.common.common.OnlineConfig;
import com.common.webview.BaseWebViewActivity;
import com.self.api.video.SerializableMap;

import ad.response.TrackInfo;
import ad.response.UrlUtils;
import ad.response.LogUtils;
import ad.response.RequestInitializer;
import ad.response.TrackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdAction {
	private String ADAPTERTYPE = "video";

	/**
	 * Time of the last accepted click, used for the one-second debounce.
	 */
	private long mClickTime;

	private Map<String, Object> mVideoPgtMap = new HashMap<String, Object>();
	private Map<String, Object> mVideoEvtMap = new HashMap<String, Object>();
	private Map<String, Object> mTrackMap = new HashMap<String, Object>();

	private String mVideoPath;
	private int mVideoDura;
	private int mUrlAtt;
	private String mUrlAtu;
	/**
	 * The URL as received; mUrlAtu is overwritten on every click.
	 */
	private String mUrlAtuTemplate;
	private String mDlPkg;
	private String mDeepLink;
	private List<String> mDeepLinkList;
	private int mClickPosType;
	private String mPositionType;
	private int mApiID;

	//上报点击，只上报一次，防止多次进入画面上报多次
	private boolean canReportClick = true;

	private VolleySingleton volleySingleton;

	private TrackUtils trackUtils;

	private RequestInitializer requestUtil;


	public VideoAdAction(Context context){
		volleySingleton = VolleySingleton.getInstance(context.getApplicationContext());
		if (trackUtils == null) {
			trackUtils = new TrackUtils(context, volleySingleton,-1,ADAPTERTYPE);
		}
		requestUtil =new RequestInitializer();
		requestUtil.initParams(context);
	}

	/**
	 * The first call clears canReportClick and every later call returns at once, so repeated
	 * clicks report only once.
	 */
	private void doVideoClickTrack(String typeKey, TrackInfo trackInfo){
		if (!canReportClick) return;
        canReportClick = false;

        trackUtils.doTrack(mTrackMap, typeKey, trackInfo);

    }

	/**
	 * 传入KEY在传入的广背负中查找，相应的观察类型
	 * 
	 * @param timeKey
	 *            播放到的时间点KEY
	 */
	public void doVideoEvtTrack(String timeKey){
	 	doVideoEvtTrack(timeKey, -1);
	}
	
	/**
	 * A null map or a missing key fires nothing; each URL goes through TrackUtils.replaceUrl with
	 * tr first, and the one-argument overload passes -1.
	 */
	public void doVideoEvtTrack(String timeKey , int tr){

		if(mVideoEvtMap == null){
			return;
		}
		List<String> EvtTrack = (ArrayList<String>) mVideoEvtMap.get(timeKey);
		if (null != EvtTrack && EvtTrack.size() > 0) {
			for (String url : EvtTrack) {

				url = TrackUtils.replaceUrl(url, tr);

				trackUtils.doTrack(url);
			}
		}
	}
	
	public void doVideoShowTrack(String typeKey , TrackInfo trackInfo){
		trackUtils.doTrack(mTrackMap, typeKey, trackInfo);
	}

	/**
	 * Unlike the event map, this map has no null check, so setBundle must have supplied it.
	 */
	private void doVideoPgtTrack(String timeKey){
		List<String> pgtTrack = (List<String>) mVideoPgtMap.get(timeKey);
		if (null != pgtTrack && pgtTrack.size() > 0) {
			for (String url : pgtTrack) {
                trackUtils.doTrack(url);
            }
		}
	}
	
	/**
	 * Keys are seconds-remaining strings built by VideoAd2.setPgtMap, e.g. "23".
	 */
	public void doVideoTimeTrack(String timeKey){
		if (mVideoPgtMap.containsKey(timeKey)) {
			doVideoPgtTrack(timeKey);
		}
	}
	
	public void onClickAction(Context context, TrackInfo trackInfo) {

		// A click at 1000 ms followed by one at 1500 ms: the second is ignored.
		if (System.currentTimeMillis() - mClickTime < 1000) {
			return;
		}
		mClickTime = System.currentTimeMillis();

		LogUtils.LogW(ADAPTERTYPE, "onClickAction");
		boolean done = false;
		if (null != mDeepLinkList && mDeepLinkList.size() > 0) {
			for (String deepUrl : mDeepLinkList) {
				if(deepUrl!=null)
					deepUrl = deepUrl.replaceAll(" ", "");
				if (UrlUtils.deepLink(context, deepUrl) == 1) {
					// 打开应用成功
					done = true;
					break;
				}
			}
			if (done) {
				// The deep-link track is also tied to canReportClick, so it goes out only
				// alongside the first click report.
				if (canReportClick) trackUtils.doTrack(mTrackMap, "Track_deeplink", null);
				doVideoClickTrack("Track_Click", trackInfo);
				return;
			}
		}
		

		if (!done) {
			if (UrlUtils.deepLink(context, mDeepLink) == 1) {
				// 打开应用成功
				if (canReportClick) trackUtils.doTrack(mTrackMap, "Track_deeplink", null);
				doVideoClickTrack("Track_Click", trackInfo);
				return;
			}
		}

		UrlUtils.getUrlFileName(mUrlAtu, ".apk");

		// mUrlAtu is rebuilt from the bundle value on every click.
		mUrlAtu = TrackUtils.replaceUrl(mUrlAtuTemplate, trackInfo);
		if (TextUtils.isEmpty(mUrlAtu)) {
			LogUtils.LogW(mPositionType, "点击广告URL为空");
			return;
		}
		if (!mUrlAtu.startsWith("http")) {
			int result = UrlUtils.deepLink(context, mUrlAtu);
			if (result == 1) {
				// 打开应用成功
				doVideoClickTrack("Track_Click", trackInfo);
				return;
			}else if (result == 2){
				//Deep Link打开失败，改为PhoneWeb打开
				String[] arrPl = mUrlAtu.split("://");
				if (arrPl.length > 1) {
					mUrlAtu = mUrlAtu.replace(arrPl[0], "http");
				}
			}
		}

		LogUtils.LogW(mPositionType, "mUrlAtu " + mUrlAtu);
		LogUtils.LogW(mPositionType, "mDlPkg " + mDlPkg);



		// 1 opens the in-app web view, 3 opens the app market for mDlPkg, and any other value
		// sends a VIEW intent with FLAG_ACTIVITY_NEW_TASK.
		if (1 == mUrlAtt) {
			// 应用内网页打开
			Intent intent = new Intent(context, BaseWebViewActivity.class);
			intent.putExtra("url", mUrlAtu);
			context.startActivity(intent);
		
		} else if (3 == mUrlAtt) {
			// 跳转应用市场

			OnlineConfig.gotoMaket(context, mDlPkg, OnlineConfig.getChannelApp());

		} else {
			Uri uri = Uri.parse(mUrlAtu);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		doVideoClickTrack("Track_Click", trackInfo);

	}

	public boolean hasClicked() {
		return !canReportClick;
	}

	/**
	 * Keys match the values produced by VideoAd2's getters; a missing map key makes
	 * getSerializableMap throw.
	 */
	@SuppressWarnings("unchecked")
	public void setBundle(Bundle ab) {

		mVideoPath = ab.getString("videoPath");
		mVideoDura = ab.getInt("videoDura");
		mVideoPgtMap = getSerializableMap(ab,
				"videoPgtMap");
		mVideoEvtMap = getSerializableMap(ab,
				"videoEvtMap");
		mUrlAtt = ab.getInt("urlAtt");
		mUrlAtu = ab.getString("urlAtu");
		mUrlAtuTemplate = mUrlAtu;

		mDeepLink = ab.getString("dpUrl");
		mDeepLinkList = (List<String>) ab.getSerializable("dpUrlList");

		mClickPosType = ab.getInt("clickPosType");
		mTrackMap = getSerializableMap(ab, "trackMap");

		mPositionType = ab.getString("positionType");
		mDlPkg = ab.getString("dlpkg");
		mApiID = ab.getInt("apiId");

		// Later log lines use the position type as their tag.
		ADAPTERTYPE = mPositionType;
		LogUtils.LogD(ADAPTERTYPE, "initBundle mTrackMap : " + mTrackMap);

	}


	private Map<String, Object> getSerializableMap(Bundle ab, String key) {
		SerializableMap myMap = (SerializableMap) ab.getSerializable(key);
		// myMap is dereferenced directly, so a key absent from the Bundle throws
		// NullPointerException.
		Map<String, Object> map = myMap.getMap();
		return map;
	}
	
}
