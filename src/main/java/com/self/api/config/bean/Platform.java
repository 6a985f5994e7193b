/*
 * One house ad as read from the config. It has only getters, so its values come from the config
 * data and callers can only read them.
 */
package com.self.api.config.bean;

/**
 * One offline house ad of the house-ads config: its weight (ratio), creative files (named by the
 * path of their URL inside the config archive), texts and click action.
 */
public class Platform {

    private int id;
    private int ratio;
    private String resType;
    private int width;
    private int height;
    private String title;
    private String text;
    private String adUrl;
    private String subImg;
    private String iconUrl;
    private String coverRes;
    /**
     * Kept as strings, unlike the int width and height, and returned unparsed.
     */
    private String coverH;
    private String coverW;
    private int keep;
    private int vDura;
    private int att;
    private String atu;
    private String dlpkg;
    private String deeplink;

    /**
     * Each getter returns the stored field as it is; ints stay 0 and strings stay null when the
     * config leaves them out.
     */
    public int getId() { return id; }
    public int getRatio() { return ratio; }
    public String getResType() { return resType; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getAdUrl() { return adUrl; }
    public String getSubImg() { return subImg; }
    public String getIconUrl() { return iconUrl; }
    public String getCoverRes() { return coverRes; }
    public String getCoverH() { return coverH; }
    public String getCoverW() { return coverW; }
    public int getKeep() { return keep; }
    public int getvDura() { return vDura; }
    public int getAtt() { return att; }
    public String getAtu() { return atu; }
    public String getDlpkg() { return dlpkg; }
    public String getDeeplink() { return deeplink; }
}
