package gson.config.bean.local;

/**
 * A/B test tags of one rotation (Gson bean of the ad config), looked up by rotaId for reports.
 */
public class AdzTag {
    private int rotaId;
    private String rotaTest = "";
    private String groupTest = "";

    public int getRotaId() {
        return rotaId;
    }

    public String getRotaTest() {
        return rotaTest;
    }

    public String getGroupTest() {
        return groupTest;
    }
}
