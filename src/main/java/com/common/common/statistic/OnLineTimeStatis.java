package com.common.common.statistic;

import java.util.ArrayList;
import java.util.List;

/**
 * The asset AppUserTimeConfig.json, read by Gson: online-time milestones for phones and for pads.
 * Each item fires its events once the online time reaches minTime minutes.
 */
public class OnLineTimeStatis {
    private ArrayList<EventItem> phone;
    private ArrayList<EventItem> pad;

    public ArrayList<EventItem> getPhone() {
        return phone;
    }

    public ArrayList<EventItem> getPad() {
        return pad;
    }

    public static class EventItem {
        private double minTime;
        private List<String> events;

        public double getMinTime() {
            return minTime;
        }

        public List<String> getEvents() {
            return events;
        }
    }
}
