// Stand-in for the Bigo Ads SDK bid of a loaded ad (the stand-in holds no auction, so its ads carry none).
package sg.bigo.ads.api;

public class AdBid {

    private final double price;

    public AdBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String winner) {
    }

    public void notifyLoss(double firstPrice, String winner, int reason) {
    }
}
