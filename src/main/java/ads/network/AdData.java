/*
 * Plain serializable data holders for an ad response: AdData keeps a slot id, a title and lists of
 * slots, events and tracks, while its nested classes hold a creative with its template, material
 * and items, a group of ads with impressions, app metadata, and a typed tracking URL. The lists
 * use the raw ArrayList type, so their element types are not checked.
 */
package ads.network;

import java.io.Serializable;
import java.util.ArrayList;

public final class AdData implements Serializable{
    public ArrayList slots;
    public String title;
    public ArrayList events;
    public String slotId;
    public ArrayList tracks;
    /**
     * List fields start empty rather than null, so readers can iterate them without null checks.
     */
    public AdData(){
        slots=new ArrayList();
        events=new ArrayList();
        new ArrayList();
        tracks=new ArrayList();
    }
    public final static class AdCreative implements Serializable{
        public AdTemplate template;
        public String name;
        public ArrayList items;
        public AdMaterial material;
        public AdCreative(){
            items=new ArrayList();
        }
    }
    public final static class AdGroup implements Serializable{
        public ArrayList ads;
        public AdCreative creative;
        public ArrayList impressions;
        public AdGroup(){
            ads=new ArrayList();
            impressions=new ArrayList();
        }
    }
    public final static class AdMeta implements Serializable{
        public String appId;
        public String platform;
        public String version;
        public String id;
    }
    public final static class AdTrack implements Serializable{
        public String type;
        public String url;
        public AdSlot template;
    }
}
