package ads.openwrap;

import java.util.List;

import org.json.JSONObject;

import ads.bid.BidResult;

/*
 * Stand-in for the OpenWrap bid of the relocated PubMatic SDK copy (not served; its own class is
 * missing from the tree): one partner's bid with its id, price, creative type, expiry, advertised app, raw
 * JSON, markup, skip offset, size, rewards, status, errors and partner.
 */
public class Bid implements BidResult {

    public String id;
    /** CPM in the bid's currency. */
    public double price;
    /** Creative type: 0 banner, 1 video. */
    public int type;
    public boolean longLived;
    /** Time (ms since the epoch) after which the bid may no longer be shown; 0 = no limit. */
    public long expiresAt;

    public String bundle;

    /** 1 when the partner's bid won. */
    public int status;

    /** Errors the partner gave instead of a bid. */
    public List<ErrorInfo> errors;

    /** Set once the bid is chosen to render. */
    public boolean won;

    public String partnerName;

    /** Rewards the bid offers (rewarded ads). */
    public List<RewardAmount> rewards;

    public JSONObject rawBid;

    /** The creative (HTML or VAST) the bid renders. */
    public String markup;

    /** Seconds after which a rewarded ad may be skipped. */
    public int skipAfter;

    public int width;

    public int height;

    public int skipOffset() {
        return skipAfter;
    }

    public String getRenderableContent() {
        return markup;
    }

    public boolean isValid() {
        return expiresAt == 0 || System.currentTimeMillis() < expiresAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getBundle() {
        return bundle;
    }

    @Override
    public JSONObject getRawBid() {
        return rawBid;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isLongLived() {
        return longLived;
    }

    @Override
    public Bid withExpiry(int adLimit, int expiryMs) {
        Bid bid = new Bid();
        bid.id = id;
        bid.price = price;
        bid.type = type;
        bid.bundle = bundle;
        bid.rewards = rewards;
        bid.status = status;
        bid.errors = errors;
        bid.partnerName = partnerName;
        bid.rawBid = rawBid;
        bid.width = width;
        bid.height = height;
        bid.longLived = longLived;
        bid.expiresAt = System.currentTimeMillis() + expiryMs;
        return bid;
    }

    /** A partner's error: code and message. */
    public static class ErrorInfo {

        public int code;

        public String message;
    }
}
