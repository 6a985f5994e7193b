/*
 * Banner zone settings layered on AdzConfig2.
 */
package ads.config;

public class BannerConfig extends AdzConfig2 {
    public double banRefreshTime = 30;
    public int closeBtn = 0;
    public double banCloseTime = 60;
    public double bidTime0ut = 3;
    /**
     * Hides AdzConfig2.spaceTime rather than overriding it; reads through an AdzConfig2 reference
     * get the parent field, default 0.
     */
    public double spaceTime = 30;
    public double interOtherItst = 0;
    public int bannerType = 0;
    public double bidAdvanceTime = 10;

}
