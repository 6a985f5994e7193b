/*
 * Turns a list of per-network bid requests into an encrypted form body for one of two bidding
 * servers. getBKSPayload builds one bidder bean per request. It fills app, device and impression
 * fields that differ for names containing "facebook", and emits them as JSON keyed by bidder name.
 * getPayload folds all requests into a single BidRequestBean whose impressions, buyer tokens and
 * app ids are keyed by the numeric platform id. Both read app and device values from SdkConfig at
 * call time, pass the JSON through CryptoUtil.encrypt and prefix it with "ENCODE_DATA=". Both
 * return an empty string if any step throws.
 */
package norvodor;

import app.ads.CryptoUtil;
import app.ads.DeviceInfo2;
import app.ads.PriceFormatter;
import app.core.AppHelper;

import android.os.Build;

import bidcore.SdkConfig;
import bidding.BidRequestBuilder;

import com.facebook.biddingkit.bidbean.BidImpBean;
import com.facebook.biddingkit.bidbean.BidRequestBean;
import com.facebook.biddingkit.bksbean.BksAppBean;
import com.facebook.biddingkit.bksbean.BksBidderBean;
import com.facebook.biddingkit.bksbean.BksBidderNameBean;
import com.facebook.biddingkit.bksbean.BksDeviceBean;
import com.facebook.biddingkit.bksbean.BksImpBean;
import com.facebook.biddingkit.bksbean.BksNativeBean;
import com.facebook.biddingkit.bksbean.BksRequestBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import ads.config2.AdType;

public class BidPayloadBuilder {
    private static final String TAG = " RemoteBidderPayloadBuilder";

    /**
     * Discards its argument, so the log calls in this class produce no output.
     */
    private static void log(String t) {
    }

    /**
     * Each request becomes one BksBidderNameBean, holding its own BksBidderBean, in the request's
     * bidder_data list. A second loop serialises each bidder bean with Gson and puts it under its
     * platform name. Two requests with the same bid name map to one JSON key, so the later one
     * replaces the earlier. An empty list still yields an encrypted body with empty
     * waterfall_entries and bidder_data.
     */
    public static String getBKSPayload(List<BidRequestBuilder> bquests) {


        String requestDataDecode = "";
        try {

            BksRequestBean bksRequest = new BksRequestBean();
            // The account id is read once and set on every bidder.
            String id = SdkConfig.getAccountId();
            for (BidRequestBuilder qb : bquests) {
                // The bidder is added to the list returned by getBidder_data, which the
                // serialisation loop below reads back.
                List<BksBidderNameBean> bider_data = bksRequest.getBidder_data();
                BksBidderNameBean bksBidderNameBean = new BksBidderNameBean();
                bksBidderNameBean.setPlatName(qb.getBidName());

                bider_data.add(bksBidderNameBean);

                BksBidderBean bksBidderBean = new BksBidderBean();
                // The bidder bean is linked to its name bean before it is filled; later setters
                // act through this same reference.
                bksBidderNameBean.setBksBidderBean(bksBidderBean);

                bksBidderBean.setId(id);
                bksBidderBean.setTest(0);
                bksBidderBean.setAt(SdkConfig.getInstance().getBidType());
                // tmax is fixed at 10000 here, independent of the timeout passed to
                // NorvoDorAction.
                bksBidderBean.setTmax(10000L);

                bksBidderBean.setAdzTag(qb.getPlatId());

                //App bean
                BksAppBean bksAppBean = bksBidderBean.getApp();
                // Every bidder carries the network's app id as publisher id, whatever its name.
                bksAppBean.getPublisher().setId(qb.getAppId());
                bksAppBean.getExt().setInstanceId(0);


                // Only non-facebook bidders get the package name as bundle, the app id repeated as
                // sdk_key and applicationKey, and the placement name and token in the app ext. A
                // null bid name skips this block.
                if (qb.getBidName() != null && !qb.getBidName().contains("facebook")) {
                    bksAppBean.setBundle(SdkConfig.getInstance().getAppPkgName());

                    bksAppBean.getExt().setSdk_key(qb.getAppId());
                    bksAppBean.getExt().setPlacement_name(qb.getPlacementId());
                    bksAppBean.getExt().setToken(qb.getToken());
                    bksAppBean.getExt().setApplicationKey(qb.getAppId());
                }


                //Device bean
                BksDeviceBean bksDeviceBean = bksBidderBean.getDevice();
                bksDeviceBean.setLmt(0);

                bksDeviceBean.setDnt(0);

                bksDeviceBean.setUa(SdkConfig.getInstance().getUa());


                bksDeviceBean.setIfa(SdkConfig.getInstance().getGAID());

                // Make, model, OS and API level are sent only to non-facebook bidders; osv is the
                // SDK_INT value passed through PriceFormatter.stringOf.
                if (qb.getBidName() != null && !qb.getBidName().contains("facebook")) {
                    bksDeviceBean.setMake(Build.MANUFACTURER);
                    bksDeviceBean.setModel(Build.MODEL);
                    bksDeviceBean.setOs("Android");
                    bksDeviceBean.setOsv(PriceFormatter.stringOf(Build.VERSION.SDK_INT));
                }
                //Reg bean
                bksBidderBean.getRegs().setCoppa(0);

                // Facebook bidders instead receive the placement id as platformid and the token as
                // buyeruid.
                if (qb.getBidName() != null && qb.getBidName().contains("facebook")) {
                    //facebook 字段补充
                    bksBidderBean.getExt().setPlatformid(qb.getPlacementId());

                    bksBidderBean.getUser().setBuyeruid(qb.getToken());


                }

                //impbeanlist

                List<BksImpBean> bksImpBeanList = bksBidderBean.getImp();

                BksImpBean bksImpBean = new BksImpBean();
                bksImpBean.setId(qb.getImpressionId());


                // Non-facebook impressions get displaymanager "facebook" and a video ext only.
                // Interstitials are sent as non-rewarded and skippable; every other ad type is
                // sent as rewarded and not skippable.
                if(!qb.getBidName().contains("facebook")){
                    bksImpBean.setDisplaymanager("facebook");

                    if(qb.getAdzType()==AdType.ADS_TYPE_INTERS){
                        bksImpBean.getVideo().getExt().setRewarded(0);
                        bksImpBean.getVideo().getExt().setIsSkippable(1);
                    }else{
                        bksImpBean.getVideo().getExt().setRewarded(1);
                        bksImpBean.getVideo().getExt().setIsSkippable(0);
                    }


                    // Gson leaves out null fields by default, so nulling the banner drops it from
                    // the serialised bidder.
                    bksImpBean.setBanner(null);
                }else {
                    // Facebook impressions carry tagid and instl and keep one creative object
                    // chosen by ad type. Types matched by no case leave banner and video as the
                    // bean created them.
                    bksImpBean.setTagid(qb.getPlacementId());
                    bksImpBean.setInstl(qb.getInstl());

                    switch (qb.getAdzType()) {
                        // Rewarded video has zero size and linearity 2, and the banner is removed.
                        case AdType.ADS_TYPE_VIDEO: //奖励视频

                            bksImpBean.getVideo().setH(0);
                            bksImpBean.getVideo().setW(0);
                            bksImpBean.getVideo().setLinearity(2);

                            bksImpBean.getVideo().getExt().setVideotype("rewarded");
                            bksImpBean.setBanner(null);

                            break;
                        case AdType.ADS_TYPE_NATIVE: //原生广告

                            // Native uses a fresh native bean with -1 width and height and removes
                            // both banner and video.
                            BksNativeBean bksNativeBean = new BksNativeBean();
                            bksNativeBean.setH(-1);
                            bksNativeBean.setW(-1);
                            bksNativeBean.setLinearity(0);
                            bksImpBean.setNativeBean(bksNativeBean);

                            bksImpBean.setBanner(null);
                            bksImpBean.setVideo(null);

                            break;
                        case AdType.ADS_TYPE_INTERS: //插页广告

                            // Interstitial sends a zero-size banner with no video.
                            bksImpBean.getBanner().setH(0);
                            bksImpBean.getBanner().setW(0);

                            bksImpBean.setVideo(null);

                            break;
                        case AdType.ADS_TYPE_BANNER: //banner广告

                            // Banner is the fixed 320x50 slot with no video.
                            bksImpBean.getBanner().setH(50);
                            bksImpBean.getBanner().setW(320);

                            bksImpBean.setVideo(null);

                            break;
                        default:
                            break;
                    }

                }



                bksImpBeanList.add(bksImpBean);


            }


            // The body has the shape {"waterfall_entries": [], "bidder_data": {bidName: bidder}};
            // waterfall_entries is sent empty.
            JSONObject jsonObject = new JSONObject();

            JSONArray buyerServerArray = new JSONArray();
            jsonObject.put("waterfall_entries", buyerServerArray);

            JSONObject adBidderObject = new JSONObject();


            Gson gson = new Gson();


            List<BksBidderNameBean> list = bksRequest.getBidder_data();

            for (BksBidderNameBean bksBidderNameBean : list) {
                BksBidderBean bksBidderBean = bksBidderNameBean.getBksBidderBean();
                String bksBidderBeanJson = gson.toJson(bksBidderBean);


                // Re-parsing the Gson string makes the bidder a nested JSON object rather than a
                // quoted string.
                JSONObject sigjson = new JSONObject(bksBidderBeanJson);

                adBidderObject.put(bksBidderNameBean.getPlatName(), sigjson);

            }
            jsonObject.put("bidder_data", adBidderObject);


            String requestData = jsonObject.toString();


            log("   数据请求 bks requestData:" + requestData);


            // The plaintext JSON is encrypted, and the prefix added below turns the result into a
            // single form field.
            requestDataDecode = CryptoUtil.encrypt(requestData);
            log(" 数据请求 bks requestData:" + requestData);


            requestDataDecode = "ENCODE_DATA=" + requestDataDecode;

        } catch (Exception e) {
            // An exception from bean filling, JSON building or encryption leaves the result empty,
            // and that empty string is what the caller posts.
            e.printStackTrace();
            log(" Bid request for Remote Exception " + e);
        }

        return requestDataDecode;
    }


    /**
     * All requests fold into one BidRequestBean. adzType and zkey are overwritten on each pass, so
     * the last request wins. Impressions, buyer tokens and app ids collect in maps keyed by the
     * integer platform id. Requests sharing a platform id append to the same impression list, but
     * their token and app id entries keep only the last value.
     */
    public static String getPayload(List<BidRequestBuilder> bquests) {
        String requestDataDecode = "";
        try {
            BidRequestBean bidRequest = new BidRequestBean();
            for (BidRequestBuilder qb : bquests) {
                bidRequest.setAdzType(qb.getAdzType());
                bidRequest.setZkey(qb.getzKey());

                // Fetch-or-create step: the impression list for this platform id is created and
                // stored on first use.
                List<BidImpBean> imps = bidRequest.getImpList().get(PriceFormatter.Numbers.toInt(qb.getPlatId()));
                if (imps == null) {
                    imps = new ArrayList<>();
                    bidRequest.getImpList().put(PriceFormatter.Numbers.toInt(qb.getPlatId()), imps);
                }

                BidImpBean imp = new BidImpBean();

                imp.setAdzTag(qb.getAdzTag());



                    imp.setTagId(qb.getPlacementId());




                //明文 token
                imp.setToken(qb.getToken());


                imp.setDisplayManagerVer(qb.getSdkVer());
                imp.setClickbrowser(0);
                // Each impression starts with both a video (height 1920, weight 1080, duration 5
                // to 45) and a 320x50 banner; only platform 39 removes one of them.
                imp.getVideo().setHeight(1920);
                imp.getVideo().setWeight(1080);
                imp.getVideo().setMinDuration(5);
                imp.getVideo().setMaxDuration(45);

                imp.getVideo().setBoxingAllowed(0);
                imp.getVideo().setPos(7);

                List<String> mimes = imp.getVideo().getMimes();

                // The mime list is filled per impression, so each impression carries these four
                // types.
                mimes.add("video/x-flv");
                mimes.add("video/mp4");
                mimes.add("application/x-shockwave-flash");
                mimes.add("application/javascript");

                imp.getBanner().setWeight(320);
                imp.getBanner().setHeight(50);

                imps.add(imp);

                bidRequest.getExt().getBuyerId().put(PriceFormatter.Numbers.toInt(qb.getPlatId()), qb.getToken());

                //对于不同的渠道 请求参数不一样 做特殊处理
                final int platType = PriceFormatter.parseInt(qb.getPlatId(), 0);
                // platType comes from parseInt with default 0, so an id matching neither case
                // changes nothing here. The map keys above use Numbers.toInt instead.
                switch (platType) {
                    // Platform 31 writes placement id as adspace and app id as pub into the shared
                    // ext; with several such requests the last one wins.
                    case 31:
                        // ext :{'adspace','placementId','pub' :appId'}
                        bidRequest.getExt().setAdspace(qb.getPlacementId());
                        bidRequest.getExt().setPub(qb.getAppId());
                        break;
                    // Platform 39 uses app id as sid and placement id as the ext token, and sets
                    // video to height 1280 and weight 720. It raises the banner height to 480 for
                    // interstitials, then keeps only the video when videoType is 1 and only the
                    // banner otherwise.
                    case 39:
                        bidRequest.getExt().setSid(qb.getAppId());
                        bidRequest.getExt().setToken(qb.getPlacementId());
                        if(qb.getAdzType()==AdType.ADS_TYPE_INTERS){
                            imp.getBanner().setHeight(480);
                        }
                        imp.getVideo().setHeight(1280);
                        imp.getVideo().setWeight(720);



                        if (qb.getVideoType() == 1) {
                            imp.setBanner(null);
                        } else {
                            imp.setVideo(null);

                        }
                        break;
                }
                bidRequest.getApp().getAppId().put(PriceFormatter.Numbers.toInt(qb.getPlatId()), qb.getAppId());
            }

            // Request-wide fields are set once after the loop, from SdkConfig and Build.
            bidRequest.setBidType(SdkConfig.getInstance().getBidType());
            bidRequest.setApiVer(SdkConfig.getInstance().getApiVer());
            bidRequest.setCoppa(0);
            bidRequest.getApp().setBundle(SdkConfig.getInstance().getAppPkgName());
            bidRequest.getApp().setName(SdkConfig.getInstance().getAppName());
            bidRequest.getApp().setVer(SdkConfig.getInstance().getVersionCode());
            // Orientation is 2 when SdkConfig reports landscape, otherwise 1.
            if (SdkConfig.getInstance().isLandscape()) {
                bidRequest.getApp().setOrientation(2);
            } else {
                bidRequest.getApp().setOrientation(1);
            }
            bidRequest.getApp().setPrivacypolicy(1);
            bidRequest.getDevice().setUa(SdkConfig.getInstance().getUa());
            bidRequest.getDevice().setHeight(SdkConfig.getInstance().getScreenHeight());
            // setWeight receives the screen width from SdkConfig.
            bidRequest.getDevice().setWeight(SdkConfig.getInstance().getScreenWith());
            bidRequest.getDevice().setConnectionType(SdkConfig.getInstance().getConnectionType());
            bidRequest.getDevice().setRegion(SdkConfig.getInstance().getRegion());

            bidRequest.getDevice().setDeviceType(SdkConfig.getInstance().getDeviceType());

            bidRequest.getDevice().setMake(Build.MANUFACTURER);
            bidRequest.getDevice().setModel(Build.MODEL);
            bidRequest.getDevice().setOs("Android");
            bidRequest.getDevice().setOsv(PriceFormatter.stringOf(Build.VERSION.SDK_INT));
            bidRequest.getDevice().setLanguage(SdkConfig.getInstance().getLanguage());
            bidRequest.getDevice().setAndroidId(SdkConfig.getInstance().getAndroidId());
            bidRequest.getDevice().setOaid(SdkConfig.getInstance().getOAID());
            bidRequest.getDevice().setTimeZone(SdkConfig.getInstance().getTimeZone());
            bidRequest.getDevice().setGaid(SdkConfig.getInstance().getGAID());
            bidRequest.getDevice().setImei(SdkConfig.getInstance().getIMEI());
            bidRequest.getDevice().setDnt(0);
            bidRequest.getDevice().setLmt(0);
            bidRequest.getDevice().setJs(1);
            bidRequest.getDevice().setMacs(DeviceInfo2.getMacAddress2(AppHelper.getApplication()));


            Gson gson = new Gson();
            String json = gson.toJson(bidRequest);

            String requestData = json;

            // Same encryption and prefix as the BKS payload. The catch below only logs, so a
            // failure again returns the empty string.
            requestDataDecode = CryptoUtil.encrypt(requestData);
            log(" 数据请求 requestData:" + requestData);


            requestDataDecode = "ENCODE_DATA=" + requestDataDecode;

            log(" 数据请求 加密后 requestData:" + requestDataDecode);
        } catch (Exception e) {
            log(" Bid request for Remote Exception " + e);
        }
        return requestDataDecode;
    }
}
