/*
 * Requests ad offers over HTTP and turns the response into AdInfo2 objects for the AdLoadCallback
 * in listener. execute builds the request from three SecureConfig values and runs an
 * HttpRequestTask whose callback does all the parsing. onSuccess reads the JSON envelope, stores
 * res_status.req_id as the "service_id" preference, decodes and decrypts the "body" field, and
 * builds one AdInfo2 per offer. Results reach the listener as onLoaded or as onFailure with 1005
 * for empty data or no body, 1002 for no offers and 1001 for parse or transport errors. Each
 * listener call checks for null first, so a loader without a listener drops its result.
 */
package ads.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferLoader extends AsyncTaskBase
{
  public final AdRequest2 params;
  public final Context    context;
  /**
   * Set by execute, so it is null until the request has started.
   */
  public String           url;
  /**
   * Assigned from outside; the request still runs while this is null, but its result is dropped.
   */
  public AdLoadCallback   listener;

  public OfferLoader(Context context, AdRequest2 request)
  {
    params = request;
    this.context = context;
  }

  @Override
  public final void onError(Throwable e) { }

  @Override
  public final void onFinally() { }

  /**
   * Parses a JSON array string into strings. Null, empty or invalid input gives an empty list,
   * e.g. "[\"a\",\"b\"]" gives [a, b]. If an element fails partway through, the strings read
   * before it are kept.
   */
  public static List parseStringArray(OfferLoader loader, String arrayRepresentation)
  {
    ArrayList<String> result = new ArrayList<>();
    if (!TextUtils.isEmpty(arrayRepresentation))
    {
      try
      {
        JSONArray jsonArray = new JSONArray(arrayRepresentation);
        if (jsonArray.length()>0)
        {
          for (int i = 0; i<jsonArray.length(); i++) result.add(jsonArray.getString(i));
        }
      }
      catch (Exception e) { Objects.requireNonNull(SdkLogger.getInstance()); }
    }
    return result;
  }

  @Override
  public final void execute()
  {
    // SecureConfig.getValues("HOST_FOR_ADX") is used as three parts: [0] the host prefix, [1] the service id,
    // [2] the key later used to decrypt the body.
    url = SecureConfig.getValues("HOST_FOR_ADX")[0]+"/api/v2/offers?serviceid=3";
    // Index 1 goes into the ReportRequest as the service id, not into the URL, which keeps its own
    // serviceid query value.
    String serviceId = SecureConfig.getValues("HOST_FOR_ADX")[1];

    final String suckishIdThing = SecureConfig.getValues("HOST_FOR_ADX")[2];
    // The 2 passed here is an HttpRequestTask setting whose meaning is not spelled out in this
    // code.
    HttpRequestTask task = new HttpRequestTask(url, 2);
    task.params = new ReportRequest(context, params, suckishIdThing, serviceId);
    HttpRequestTask.ResponseCallback callback = new HttpRequestTask.ResponseCallback()
    {
      @Override
      public void onSuccess(String data)
        {
          if (!TextUtils.isEmpty(data))
          {
            // Holds the first failure. The later stages run only while it is null, and it is
            // reported once, as 1001, at the end.
            Throwable exception = null;
            JSONObject dataJson = null;
            try { dataJson = new JSONObject(data); }
            catch (Exception e) { exception = e; }

            JSONObject body = null;
            if (exception==null)
            {
              try
              {
                // A missing res_status makes optJSONObject return null and the next call throw.
                // That is only logged here, so offers are still parsed without storing service_id.
                JSONObject resStatusObj = dataJson.optJSONObject("res_status");
                long reqId = resStatusObj.optLong("req_id");
                SharedPrefsHelper.putPref(context, "service_id", reqId);
              }
              catch (Exception e)
              {
                Objects.requireNonNull(SdkLogger.getInstance());
              }

              try {
                // optString gives "" when "body" is absent, so the decrypt step is skipped and the
                // response ends as 1005 "body is null".
                String stringBody = dataJson.optString("body");
                String bodyDecrypted = null;
                if (!TextUtils.isEmpty(stringBody))
                {
                  try
                  {
                    // The text is turned into bytes one for one with ISO-8859-1, decoded by
                    // CryptoUtils.decode, transformed by ByteCodec and then decrypted. Any failure
                    // in this chain is only logged, which leaves bodyDecrypted null and also gives
                    // 1005 rather than 1001.
                    byte[] encrypted = CryptoUtils.decode(stringBody.getBytes("ISO-8859-1"));
                    bodyDecrypted = new String(CryptoUtils.decrypt(ByteCodec.INSTANCE.transform(encrypted),
                                                                   suckishIdThing.getBytes("utf-8")),
                                               "utf-8");
                  }
                  catch (Exception e) { Objects.requireNonNull(SdkLogger.getInstance()); }
                }
                // Decrypted text that is not valid JSON throws here and ends the response as 1001.
                if (!TextUtils.isEmpty(bodyDecrypted)) body = new JSONObject(bodyDecrypted);
              } catch (Exception e) { exception = e; }
            }

            if (exception==null)
            {
              try
              {
                if (body==null)
                {
                  if (listener!=null) listener.onFailure(1005, "body is null");
                }
                else
                {
                  // This stays null when "offers" is missing or empty, and the check after the
                  // loop then reports 1002 "no fill".
                  ArrayList<AdInfo2> offerList = null;
                  JSONArray offers = body.optJSONArray("offers");
                  if (offers != null && offers.length()>0)
                  {
                    offerList = new ArrayList<AdInfo2>();
                    for (int i = 0; i<offers.length(); i++)
                    {
                      // getJSONObject throws when an element is not an object. That aborts the
                      // whole response as 1001 and drops the offers already built.
                      JSONObject offerObject = offers.getJSONObject(i);
                      if (offerObject!=null)
                      {
                        // html
                        HtmlCreative html = null;
                        // Each creative section has its own try, so a malformed section leaves
                        // only that creative null and the offer is still added.
                        JSONObject hObj = null;
                        try
                        {
                          hObj = offerObject.optJSONObject("h5");
                          if (hObj != null)
                          {
                            String htmlString = hObj.optString("html");
                            if (!TextUtils.isEmpty(htmlString)) html = new HtmlCreative(htmlString);
                          }
                          // A missing "other" object throws here. Because html was already built,
                          // it is kept with HtmlCreative's own defaults for countdown and
                          // allowCookie.
                          int countdown = offerObject.optJSONObject("other").optInt("count_down", 3);
                          int allowCookie = offerObject.optJSONObject("other").optInt("allow_cookie", 0);
                          if (html!=null)
                          {
                            html.countdown = countdown;
                            // Only a negative countdown is replaced, e.g. -1 becomes 3 while 0 is
                            // kept.
                            if (countdown<0) html.countdown = 3;
                            html.allowCookie = allowCookie;
                          }
                        }
                        catch (Exception e)
                        {
                          Objects.requireNonNull(SdkLogger.getInstance());
                        }

                        // app
                        AppInfo app = null;
                        try
                        {
                          JSONObject appObj = offerObject.optJSONObject("app");
                          if (appObj != null)
                          {
                            String packageName = appObj.optString("pkgname");
                            String appIcon = appObj.optString("icon");
                            String appDescription = appObj.optString("description");
                            String appName = appObj.optString("name");
                            double appRate = appObj.optDouble("rate");
                            double appStoreRating = appObj.optDouble("store_rating");
                            String appInstalls = appObj.optString("installs");
                            String appSize = appObj.optString("size");
                            String appAppType = appObj.optString("app_type");
                            // An app entry without an icon is skipped even when its other fields
                            // are present.
                            if (!TextUtils.isEmpty(appIcon))
                            {
                              app = new AppInfo(
                                  packageName, appIcon, appDescription, appName, appRate,
                                  appStoreRating, appInstalls, appSize, appAppType);
                            }
                          }
                        }
                        catch (Exception e)
                        {
                          Objects.requireNonNull(SdkLogger.getInstance());
                        }

                        // landbody
                        LandingPage landBody = null;
                        try
                        {
                          JSONObject landBodyObj = offerObject.optJSONObject("landbody");
                          if (landBodyObj != null)
                          {
                            String bodyString = landBodyObj.optString("html");
                            if (!TextUtils.isEmpty(bodyString))
                            {
                              landBody = new LandingPage(bodyString);
                            }
                          }
                        }
                        catch (Exception e)
                        {
                          Objects.requireNonNull(SdkLogger.getInstance());
                        }

                        // choice
                        ChoiceCreative choice = null;
                        try
                        {
                          JSONObject choiceObj = offerObject.optJSONObject("choice");
                          if (choiceObj != null)
                          {
                            int w = choiceObj.optInt("w");
                            int h = choiceObj.optInt("h");
                            String icon = choiceObj.optString("icon");
                            String fileUrl = choiceObj.optString("fileurl");
                            // Both fileurl and icon must be non-empty; a choice with only one of
                            // them is dropped.
                            if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(icon))
                            {
                              choice = new ChoiceCreative(w, h, icon, fileUrl);
                            }
                          }
                        }
                        catch (Exception e)
                        {
                          Objects.requireNonNull(SdkLogger.getInstance());
                        }

                        // native offer
                        NativeOffer offerNative    = null;
                        try
                        {
                          JSONObject nativeObj = offerObject.optJSONObject("native_offer");
                          if (nativeObj != null)
                          {
                            String clickUrl        = nativeObj.optString("click_url");
                            String descriptionFull = nativeObj.optString("desc_button");
                            String descriptionShort = nativeObj.optString("recommend_mes");
                            String sizeType = null;
                            String imageUrl = null;

                            // A missing "creatives" object makes the next line throw, which leaves
                            // offerNative null.
                            JSONObject imageObj = nativeObj.optJSONObject("creatives");
                            JSONArray image1200x627 = imageObj.optJSONArray("1200x627");
                            JSONArray image320x627 = imageObj.optJSONArray("320x627");
                            JSONArray image640x360 = imageObj.optJSONArray("640x360");

                            // The size is chosen in a fixed order, 1200x627 then 320x627 then
                            // 640x360, and only the first URL of that array is used. If the chosen
                            // array is empty, getString(0) throws and no native offer is made; the
                            // next size is not tried.
                            if (image1200x627 != null)
                            {
                              imageUrl = image1200x627.getString(0);
                              sizeType = "1200x627";
                              offerNative = new NativeOffer(
                                  clickUrl,
                                  imageUrl,
                                  descriptionFull, descriptionShort, sizeType);
                            }
                            else if (image320x627 != null)
                            {
                              imageUrl = image320x627.getString(0);
                              sizeType = "320x627";
                              offerNative = new NativeOffer(
                                  clickUrl,
                                  imageUrl,
                                  descriptionFull, descriptionShort, sizeType);
                            }
                            else if (image640x360 != null)
                            {
                              imageUrl = image640x360.getString(0);
                              sizeType = "640x360";
                              offerNative = new NativeOffer(
                                  clickUrl,
                                  imageUrl,
                                  descriptionFull, descriptionShort, sizeType);
                            }
                          }
                        }
                        catch (Exception e)
                        {
                          Objects.requireNonNull(SdkLogger.getInstance());
                        }

                        // vast
                        String vastContent = offerObject.optString("vast_content").replace("\\\"", "\"");

                        // app bundle id
                        String bundleId = offerObject.optString("pkgname");

                        // These fields hold JSON array text; parseStringArray turns each one into
                        // a list, and an absent field gives an empty list.
                        String impressionCallback = offerObject.optString("thd_imp_cb_urls");
                        String clickCallback = offerObject.optString("thd_click_cb_urls");
                        String deepLinkUrl = offerObject.optString("deeplink_url");
                        String deepLinkCallback = offerObject.optString("thd_deeplink_cb_urls");
                        String deepLinkFailedCallback = offerObject.optString("thd_deeplink_fail_cb_urls");
                        String errorCallback = offerObject.optString("thd_error_cb_urls");
                        // optDouble gives NaN when "bid" is missing or not numeric.
                        double bidPrice = offerObject.optDouble("bid");

                        AdInfo2 ad = new AdInfo2(
                            html, offerNative, app, landBody, choice, vastContent, bundleId, bidPrice,
                            parseStringArray(OfferLoader.this, impressionCallback),
                            parseStringArray(OfferLoader.this, clickCallback),
                            deepLinkUrl,
                            parseStringArray(OfferLoader.this, deepLinkCallback),
                            parseStringArray(OfferLoader.this, deepLinkFailedCallback),
                            parseStringArray(OfferLoader.this, errorCallback));
                        offerList.add(ad);
                      }
                    }
                  }
                  // onLoaded is called only when at least one offer was built.
                  if (offerList != null && offerList.size()>0)
                  {
                    if (listener!=null) listener.onLoaded(offerList);
                  }
                  else
                  {
                    if (listener!=null) listener.onFailure(1002, "no fill");
                  }
                }
              }
              catch (Exception e)
              {
                exception = e;
              }
            }
            if (exception!=null)
            {
              Objects.requireNonNull(SdkLogger.getInstance());
              // The exception's message becomes the failure text, so it can be null.
              if (listener!=null) listener.onFailure(1001, exception.getMessage());
            }

          }
          else if (listener!=null) listener.onFailure(1005, "data is null");
        }

      @Override
      public void onError(int errCode, Throwable e)
      {
        // The error code is appended to the message, e.g. message "x" with code 500 gives "x ,
        // 500".
        e.getMessage();
        Objects.requireNonNull(SdkLogger.getInstance());
        if (listener!=null)
          listener.onFailure(1001, e.getMessage()+" , "+ errCode);
      }
    };
    // The callback and the main-thread flag are set before run(), which starts the request.
    task.callback = callback;
    task.callOnMainThread = true;
    task.run();
  }

}
