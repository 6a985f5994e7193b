/*
 * Video interstitial settings that add three fields to AdzConfig2; bidTime0ut sits beside the
 * inherited bidTimeOut and does not replace it.
 */
package ads.config;

public class VideoInterConfig extends AdzConfig2{
    public int closeBtn = 0;
    public int videotype = 0;
    public double bidTime0ut = 10;

}
