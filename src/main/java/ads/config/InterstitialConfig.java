/*
 * Interstitial zone settings that add four fields to AdzConfig2; bidTime0ut is a field separate
 * from the inherited bidTimeOut.
 */
package ads.config;

public class InterstitialConfig extends AdzConfig2 {
    public int playinters = 0;
    public double countDown = 5;
    public double interOtherItst = 5;
    public double bidTime0ut = 10;
}
