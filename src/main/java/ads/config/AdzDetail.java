/*
 * Flat ad-zone record that puts zone, platform and set, flow-group and rota identifiers in one
 * object, with no nested lists, unlike AdzConfig2.
 */
package ads.config;

public class AdzDetail {
    public String adzId = "";
    public int adzType = -1;
    public int adzUnionType = 0;
    public String adzCode = "";
    public String timesLimit = "0,0,0,0";
    public int platformId = 0;
    public int adzPlat = 0;
    public int pPlatId = 0;
    public int bidding;
    public int playinters = 0;
    public String virId = "";
    public int setId = 0;
    public int flowGroupId = 0;
    public int rotaId = 0;
    public String adzReserved = "";
    public String setReserved = "";
    public String flowGroupReserved = "";
    public String rotaReserved = "";

    @Override
    public String toString() {
        // Leaves out adzCode, timesLimit, adzPlat, bidding and the set, flow-group and rota
        // fields.
        return String.format("adzId=%s, adzType=%s, adzUnionType=%s, platformId=%s, pPlatId=%s, playinters=%s, virId=%s", adzId, adzType, adzUnionType, platformId, pPlatId, playinters, virId);
    }
}
