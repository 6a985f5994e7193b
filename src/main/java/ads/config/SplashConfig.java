/*
 * Splash zone settings extending AdzConfig2.
 */
package ads.config;

public class SplashConfig extends AdzConfig2{
    public int skipBtn = 1;
    public double showMaxTime = 5;
    public int hotsplash = 0;

    public SplashConfig(){
        // Runs after AdzConfig2's field initializers, so it replaces the inherited reqOutTime of 8
        // with 3.
        reqOutTime = 3;
    }
}
