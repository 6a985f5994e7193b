/*
 * Holds one ad's data and has no logic beyond its field defaults. AdResponseParser fills it along
 * two paths: getAdvResponseData reads a server ad object, and getPlatformData maps a config
 * Platform. The two paths set different subsets of fields. Four defaults differ from Java's zero
 * values: width and height start at -1, countDown at 5000, and isShowCloseButton at true.
 */
package ad.response;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

/**
 * One house ad as the own ad server (or the offline config) describes it: creative, texts, click
 * action, tracking URLs and video details. Filled by AdResponseParser.
 */
public class AdInfo2 {

    /**
     * Read from the server key "adid". The config Platform path leaves it at 0.
     */
    private int adapterID;
    /**
     * Set only by the Platform path, as the string form of the platform id.
     */
    private String id;
    private String adType;
    private String positionType;
    /**
     * True only for ads built from a config Platform.
     */
    private boolean dbtApiResponse;
    private String url;
    /**
     * Image names that getApiImage turns into bitmaps loaded from the config zip. Only .png and
     * .jpg names load.
     */
    private String img;
    private String subImg;
    private String icon;
    private String iconUrl;
    private String logoUrl;
    /**
     * These bitmaps are null unless a non-video Platform ad had a loadable image. A null or failed
     * image leaves its own field null.
     */
    private Bitmap imgView;
    private Bitmap subImgView;
    private Bitmap iconView;
    /**
     * -1 means unknown. The server sends width as a string, and unparsable text also gives -1.
     */
    private int width = -1;
    private int height = -1;
    private int closeBtnWidth;
    private int closeBtnHeight;
    private String title;
    private String subhead;
    private String text;
    private String bgcolor;
    private String pkg;
    private String htmlUrl;
    /**
     * True when the server sent countdown "-1".
     */
    private boolean hiddenCountDown;
    /**
     * In milliseconds by the parser's reading. Both "0" and unparsable text become 5000.
     */
    private int countDown = 5000;
    private boolean isClickClose;
    private boolean isShowCloseButton = true;
    private boolean isShowWebView;
    private boolean isDeBug;
    /**
     * The Platform path sets 0 for "ban", 1 for "splash" and 3 otherwise. On the server path, a
     * non-empty video URL replaces the parsed value with 3.
     */
    private int closeType;
    /**
     * The single deep link from the top-level "dl" string. The list below comes from the "dl"
     * array inside "action".
     */
    private String adDeepLink;
    private List<String> adDeepLinkList;
    private boolean showDownloadConfirm;
    private boolean clickRquestNext;
    /**
     * Parsed from a string, with 0 as the fallback.
     */
    private int clickPositionType;
    /**
     * The server "att" string, or the string form of the platform's att value.
     */
    private String actionType;
    /**
     * Holds only the "atu" link, under the key "atu".
     */
    private Map<String, Object> urlAction;
    /**
     * The last file name ending in a known extension that is found in atu. When none is found, it
     * is a key from CryptoUtil plus ".apk".
     */
    private String atuFileName;
    private String downloadPackageName;
    /**
     * Maps each tracking type (tkt) to its list of URL strings. A type without URLs maps to an
     * empty list.
     */
    private Map<String, Object> tracking;
    /**
     * True only when a non-empty video URL was set.
     */
    private boolean isVideoAd;
    /**
     * Cover entries, each a map with string keys such as cAdRes, cAdh and cAdw. getVideoCadType
     * returns this list.
     */
    private List<Map<String, Object>> videoCad;
    private String videoDelivery;
    private int videoKeep;
    private int videoFormat;
    private int videoVdura;
    private String videoHs;
    /**
     * Read as a long from the server key "vaildTime".
     */
    private long videoVaildTime;
    private String videoVurl;
    private String videoPgty;
    /**
     * Maps each pgtd key to a list of strings.
     */
    private Map<String, Object> videoPgtd;
    /**
     * Maps each event name to its URL strings. A malformed entry keeps whatever strings were read
     * before the error, possibly none.
     */
    private Map<String, Object> videoEvt;

    public int getAdapterID() { return adapterID; }
    public void setAdapterID(int adapterID) { this.adapterID = adapterID; }
    public void setId(String id) { this.id = id; }
    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public String getPositionType() { return positionType; }
    public void setPositionType(String positionType) { this.positionType = positionType; }
    public boolean getDbtApiResponse() { return dbtApiResponse; }
    public void setDbtApiResponse(boolean dbtApiResponse) { this.dbtApiResponse = dbtApiResponse; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getsubImg() { return subImg; }
    public void setsubImg(String subImg) { this.subImg = subImg; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
    public Bitmap getImgView() { return imgView; }
    public void setImgView(Bitmap imgView) { this.imgView = imgView; }
    public void setsubImgView(Bitmap subImgView) { this.subImgView = subImgView; }
    public Bitmap getIconView() { return iconView; }
    public void setIconView(Bitmap iconView) { this.iconView = iconView; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getCloseBtnWdith() { return closeBtnWidth; }
    public void setCloseBtnWdith(int closeBtnWidth) { this.closeBtnWidth = closeBtnWidth; }
    public void setCloseBtnHeight(int closeBtnHeight) { this.closeBtnHeight = closeBtnHeight; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubhead() { return subhead; }
    public void setSubhead(String subhead) { this.subhead = subhead; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getBgcolor() { return bgcolor; }
    public void setBgcolor(String bgcolor) { this.bgcolor = bgcolor; }
    public void setPkg(String pkg) { this.pkg = pkg; }
    public String getHtmlUrl() { return htmlUrl; }
    public void setHtmlUrl(String htmlUrl) { this.htmlUrl = htmlUrl; }
    public boolean isHiddenCountDown() { return hiddenCountDown; }
    public void setHiddenCountDown(boolean hiddenCountDown) { this.hiddenCountDown = hiddenCountDown; }
    public int getCountDown() { return countDown; }
    public void setCountDown(int countDown) { this.countDown = countDown; }
    public boolean getIsClickClose() { return isClickClose; }
    public void setIsClickClose(boolean isClickClose) { this.isClickClose = isClickClose; }
    public boolean getIsShowCloseButton() { return isShowCloseButton; }
    public void setIsShowCloseButton(boolean isShowCloseButton) { this.isShowCloseButton = isShowCloseButton; }
    public void setIsShowWebView(boolean isShowWebView) { this.isShowWebView = isShowWebView; }
    public void setIsDeBug(boolean isDeBug) { this.isDeBug = isDeBug; }
    public int getCloseType() { return closeType; }
    public void setCloseType(int closeType) { this.closeType = closeType; }
    public String getAdDeepLink() { return adDeepLink; }
    public void setAdDeepLink(String adDeepLink) { this.adDeepLink = adDeepLink; }
    public List<String> getAdDeepLinkList() { return adDeepLinkList; }
    public void setAdDeepLinkList(List<String> adDeepLinkList) { this.adDeepLinkList = adDeepLinkList; }
    public void setShowDownloadConfirm(boolean showDownloadConfirm) { this.showDownloadConfirm = showDownloadConfirm; }
    public void setClickRquestNext(boolean clickRquestNext) { this.clickRquestNext = clickRquestNext; }
    public int getClickPositionType() { return clickPositionType; }
    public void setClickPositionType(int clickPositionType) { this.clickPositionType = clickPositionType; }
    public String getActionType() { return actionType; }
    public void setActionType(String actionType) { this.actionType = actionType; }
    public Map<String, Object> getUrlAction() { return urlAction; }
    public void setUrlAction(Map<String, Object> urlAction) { this.urlAction = urlAction; }
    public void setAtuFileName(String atuFileName) { this.atuFileName = atuFileName; }
    public String getDownloadPackageName() { return downloadPackageName; }
    public void setDownloadPackageName(String downloadPackageName) { this.downloadPackageName = downloadPackageName; }
    public Map<String, Object> getTracking() { return tracking; }
    public void setTracking(Map<String, Object> tracking) { this.tracking = tracking; }
    public boolean getIsVideoAd() { return isVideoAd; }
    public void setIsVideoAd(boolean isVideoAd) { this.isVideoAd = isVideoAd; }
    public List<Map<String, Object>> getVideoCadType() { return videoCad; }
    public void setVideoCad(List<Map<String, Object>> videoCad) { this.videoCad = videoCad; }
    public void setVideoDelivery(String videoDelivery) { this.videoDelivery = videoDelivery; }
    public int getVideoKeep() { return videoKeep; }
    public void setVideoKeep(int videoKeep) { this.videoKeep = videoKeep; }
    public void setVideoFormat(int videoFormat) { this.videoFormat = videoFormat; }
    public int getVideoVdura() { return videoVdura; }
    public void setVideoVdura(int videoVdura) { this.videoVdura = videoVdura; }
    public void setVideoHs(String videoHs) { this.videoHs = videoHs; }
    public void setVideoVaildTime(long videoVaildTime) { this.videoVaildTime = videoVaildTime; }
    public String getVideoVurl() { return videoVurl; }
    public void setVideoVurl(String videoVurl) { this.videoVurl = videoVurl; }
    public String getVideoPgty() { return videoPgty; }
    public void setVideoPgty(String videoPgty) { this.videoPgty = videoPgty; }
    public Map<String, Object> getVideoPgtd() { return videoPgtd; }
    public void setVideoPgtd(Map<String, Object> videoPgtd) { this.videoPgtd = videoPgtd; }
    public Map<String, Object> getVideoEvt() { return videoEvt; }
    public void setVideoEvt(Map<String, Object> videoEvt) { this.videoEvt = videoEvt; }
}
