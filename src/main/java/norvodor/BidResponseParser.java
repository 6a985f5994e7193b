/*
 * Converts the reply from either bidding server into a list of bidding.BidResponseParser objects.
 * Both methods follow the same path. A null response, a null body or an empty body gives an empty
 * list. Otherwise the body is decrypted with the AES key from SdkConfig, parsed as JSON, and each
 * element of a named array is wrapped by a setter on a fresh parser. Any exception in decryption
 * or parsing is swallowed, so the caller gets the bids added before the failure, possibly none.
 */
package norvodor;

import app.ads.AesCipher;

import bidcore.SdkConfig;

import http.HttpResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidResponseParser {

    private static final String TAG = "RemoteAction";

    private static void log(String t) {
    }


    /**
     * Reads the "bids" array and builds each entry through setBKSBidder.
     */
    public static List<bidding.BidResponseParser> getBKSResponseList(HttpResponse httpResponse) {
        List<bidding.BidResponseParser> list = new LinkedList<>();

        if (httpResponse == null) {
            return list;
        }

        byte[] responseBytes = httpResponse.body;
        String responseStr = null;
        if (responseBytes != null) {
            // The body bytes are decoded with the platform default charset.
            responseStr = new String(responseBytes);
        }

        if (responseStr == null || responseStr.isEmpty()) {
            return list;
        }


        //解密 不是默认密钥
        try {
            String decodeData = AesCipher.decrypt(responseStr, SdkConfig.getInstance().getAes(), null);

            JSONObject jsBean = new JSONObject(decodeData);
            log(" BKS 数据返回 decode:" + decodeData);

            JSONArray bidListString = jsBean.getJSONArray("bids");

            for (int i = 0, size = bidListString.length(); i < size; i++) {
                JSONObject j = bidListString.getJSONObject(i);
                list.add(new bidding.BidResponseParser().setBKSBidder(j));
            }

        } catch (Exception exception) {
            log(" json parse exception");
        }
        return list;
    }

    /**
     * Same flow as getBKSResponseList, but reads the "bidList" array and uses setS2SBidder.
     */
    public static List<bidding.BidResponseParser> getS2SResponseList(HttpResponse httpResponse) {
        List<bidding.BidResponseParser> list = new LinkedList<>();

        if (httpResponse == null) {
            return list;
        }

        byte[] responseBytes = httpResponse.body;
        String responseStr = null;
        if (responseBytes != null) {
            responseStr = new String(responseBytes);
        }

        if (responseStr == null || responseStr.isEmpty()) {
            return list;
        }

        //解密 不是默认密钥

        try {
            String decodeData = AesCipher.decrypt(responseStr, SdkConfig.getInstance().getAes(),  null);

            JSONObject jsBean = new JSONObject(decodeData);
            log(" S2S 数据返回 decode:" + decodeData);

            JSONArray bidListString = jsBean.getJSONArray("bidList");

            for (int i = 0, size = bidListString.length(); i < size; i++) {
                JSONObject j = bidListString.getJSONObject(i);
                list.add(new bidding.BidResponseParser().setS2SBidder(j));
            }

        } catch (Exception exception) {
            log(" json parse exception");
        }
        return list;
    }


}
