// Stand-in for the myTarget SDK reward handed to onReward.
package com.my.target.ads;

public class Reward {

    public final String type;

    public Reward(String type) {
        this.type = type;
    }
}
