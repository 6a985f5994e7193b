package gson.config.bean.local;

/**
 * A partner's virtual unit inside a mediated zone (Gson bean of the ad config).
 */
public class VirIds {
    private int platformId;
    private int adzPlat;
    private String virId = "";
    private int bidding;

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }

    public int getBidding() {
        return bidding;
    }
}
