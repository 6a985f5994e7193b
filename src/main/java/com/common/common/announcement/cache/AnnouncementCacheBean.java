/*
 * Plain mutable holder for an int id, an int type and a long showTime, with getters, setters and a
 * toString that prints all three. It has no logic and checks no values, and @Keep keeps its
 * members from being removed or renamed by code shrinking.
 */
package com.common.common.announcement.cache;

import androidx.annotation.Keep;

@Keep
public class AnnouncementCacheBean {

    private int id;
    private int type;
    private long showTime;

    public int getId() {
        return id;
    }

    public long getShowTime() {
        return showTime;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AnnouncementCacheBean{");
        sb.append("id=").append(id);
        sb.append(", type=").append(type);
        sb.append(", showTime=").append(showTime);
        sb.append('}');
        return sb.toString();
    }
}
