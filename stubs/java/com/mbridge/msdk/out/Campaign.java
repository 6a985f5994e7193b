// Stand-in for the Mintegral SDK native campaign: placeholder texts, no image.
package com.mbridge.msdk.out;

public class Campaign {

    public String getAppName() {
        return "Mintegral native ad";
    }

    public String getAppDesc() {
        return "Placeholder ad";
    }

    public String getAdCall() {
        return "Open";
    }

    public String getImageUrl() {
        return "";
    }
}
