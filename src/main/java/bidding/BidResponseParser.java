/*
 * Turns a bid response JSON object into values read back through getters: price, currency,
 * platform ids, win, loss and billing URLs, payload, ad markup and, for one platform, a
 * BidMediaBean. Two entry points fill the same instance: setBKSBidder reads a flat object, while
 * setS2SBidder reads the first bid of the first seatBid and branches on platId. Both return this
 * and catch any exception, so a failure leaves fields set up to the failing step and the rest at
 * their defaults. The tracker helpers write into bidMediaBean, so parseBidMediaBean must create it
 * before calling them.
 */
package bidding;

import app.ads.PriceFormatter;

import android.text.TextUtils;

import com.facebook.biddingkit.bidbean.BidMediaBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 不同竞价请求处理返回
 */
public class
BidResponseParser {

    private static final String TAG = "ResultBidder";
    //竞胜后URL 上报
    private String nurl = "";
    //竞败后URL 上报
    private String lurl = "";
    private String burl = "";
    //平台信息
    private int platId;
    //平台adz
    private String platformId;
    /**
     * prePrice keeps the raw bid price from the response and price is prePrice divided by 1000,
     * e.g. 2500 gives 2.5.
     */
    private double prePrice = 0;
    private double price = 0;
    //返回payload
    private String payLoad = "";
    //币种
    private String currency = "";
    /**
     * Filled only by setAdm or by setS2SBidder for platId 39; getAdm returns it.
     */
    private String adMarkup = "";
    //媒体数据
    private BidMediaBean bidMediaBean;


    public BidResponseParser() {
    }

    public String getAdm() {
        return adMarkup;
    }

    public BidMediaBean getBidMediaBean() {
        return bidMediaBean;
    }

    public String getBurl() {
        return burl;
    }

    public String getCny() {
        return currency;
    }

    //获取竞败通知url
    public String getLurl() {
        return lurl;
    }

    //获取竞胜通知url
    public String getNurl() {
        return nurl;
    }

    //返回数据
    public String getPayLoad() {
        return payLoad;
    }

    //获取平台id
    public int getPlatId() {
        return platId;
    }

    //获取adzTag
    public String getPlatformId() {
        return platformId;
    }

    public double getPrePrice() {
        return prePrice;
    }

    public double getPrice() {
        return price;
    }

    public void setAdm(String adm) {
        this.adMarkup = adm;
    }

    public BidResponseParser setBKSBidder(JSONObject data) {
        try {
            // adzTag is read twice: converted to an int for platId with 0 passed as the fallback,
            // and kept as a string in platformId.
            String bidderId = data.optString("adzTag");
            platId = PriceFormatter.parseInt(bidderId, 0);

            prePrice = data.optDouble("price", 0);//广告bid价格

            this.price = prePrice / 1000;
            currency = data.optString("cur");//币种
            platformId = data.optString("adzTag");
            // getJSONObject throws when sdk_rendering_data is missing; being the last step, the
            // price, currency and ids are already stored by then, and the notification URLs are
            // never touched on this path.
            payLoad = data.getJSONObject("sdk_rendering_data").optString("bid_payload");
        } catch (Exception e) {
            log(" parse exc:"+e);
        }

        return this;
    }

    public BidResponseParser setS2SBidder(JSONObject data) {
        try {
            // getInt throws when platId is missing, so nothing else is set; the chain below takes
            // index 0 at each array level, ignoring further seatBids or bids and throwing on empty
            // arrays.
            platId = data.getInt("platId");
            JSONObject dataObj = data.getJSONArray("seatBid").getJSONObject(0).getJSONArray("bid").getJSONObject(0);

            platformId = dataObj.getString("adzTag");
            prePrice = dataObj.optDouble("price", 0);//广告bid价格
            price = prePrice / 1000;
            // Platform 39 gets the markup and no notification URLs; every other platform gets
            // nurl, lurl and burl through optString, which yields an empty string for an absent
            // key.
            if (platId == 39) {
                String ad = dataObj.optString("adm");
                adMarkup = ad;
            } else {
                nurl = dataObj.optString("nurl");
                lurl = dataObj.optString("lurl");
                burl = dataObj.optString("burl");
            }


            // Picks the payload source: 7 uses the bid's adm, 31 parses media from the seatBid
            // object rather than the bid, 15 uses the top-level bidId, and other platforms leave
            // payLoad as it was.
            if (platId == 7) {
                payLoad = dataObj.getString("adm");
            } else if (platId == 31) {
                JSONObject _data = data.getJSONArray("seatBid").getJSONObject(0);
                this.parseBidMediaBean(_data);
            }else if (platId == 15) {
                String bidId = data.getString("bidId");
                payLoad = bidId;
            }
        } catch (Exception e) {
            log(" parse exception:"+e);
        }
        return this;
    }

    private static void log(String msg) {
    }

    /**
     * 设置点击链接
     */
    private void setClicktrackers(JSONObject imgObject) {
        // A missing clicktrackers key throws JSONException, which is caught and printed; an empty
        // array returns without replacing the bean's list.
        try {
            JSONArray clicktrackers = imgObject.getJSONArray("clicktrackers");
            if (clicktrackers.length() == 0) return;
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < clicktrackers.length(); i++) {
                // A non-string element throws ClassCastException, which is not a JSONException and
                // so passes up to setS2SBidder's catch.
                String string = (String) clicktrackers.get(i);
                if (!TextUtils.isEmpty(string)) {
                    list.add(string);
                }
            }
            bidMediaBean.setClicktrackers(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置展示链接
     */
    private void setImpressiontrackers(JSONObject imgObject) {
        // Same shape as the click trackers: only non-empty strings are copied, and an empty array
        // leaves the bean's impression list untouched.
        try {
            JSONArray impressiontrackers = imgObject.getJSONArray("impressiontrackers");
            if (impressiontrackers.length() == 0) return;
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < impressiontrackers.length(); i++) {
                String string = (String) impressiontrackers.get(i);
                if (!TextUtils.isEmpty(string)) {
                    list.add(string);
                }
            }
            bidMediaBean.setImpressiontrackers(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * richmedia is tested before image, so an object with both becomes media type 1; with neither,
     * bidMediaBean keeps its previous value (null on a fresh parser). Each branch creates a new
     * bean first, so a JSONException midway leaves a partly filled bean.
     */
    private void parseBidMediaBean(JSONObject data) {
        if (data == null)
            return;

        try {
            if (data.has("richmedia")) {
                bidMediaBean = new BidMediaBean();
                //设置媒体类型
                bidMediaBean.setMediaType(1);
                JSONObject rich = data.getJSONObject("richmedia");
                // content, w and h come from the mediadata child, while the trackers are read from
                // the richmedia object itself.
                JSONObject mediaData = rich.getJSONObject("mediadata");
                bidMediaBean.setMediaContent(mediaData.getString("content"));
                //设置宽度
                bidMediaBean.setW(mediaData.getInt("w"));
                //设置高度
                bidMediaBean.setH(mediaData.getInt("h"));
                //设置展示url
                setImpressiontrackers(rich);
                //设置点击url
                setClicktrackers(rich);
            } else if (data.has("image")) {
                bidMediaBean = new BidMediaBean();
                //设置媒体类型
                bidMediaBean.setMediaType(2);
                JSONObject rich = data.getJSONObject("image");
                // url, w, h and ctaurl come from the img child; trackers are read from the
                // enclosing image object.
                JSONObject mediaData = rich.getJSONObject("img");
                //设置图片url
                bidMediaBean.setImgUrl(mediaData.getString("url"));
                //设置宽度
                bidMediaBean.setW(mediaData.getInt("w"));
                //设置高度
                bidMediaBean.setH(mediaData.getInt("h"));
                //设置点击地址
                bidMediaBean.setCtaUrl(mediaData.getString("ctaurl"));
                //设置展示url
                setImpressiontrackers(rich);
                //设置点击url
                setClicktrackers(rich);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
