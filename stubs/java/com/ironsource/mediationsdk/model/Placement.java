// Stand-in for the ironSource SDK's com.ironsource.mediationsdk.model.Placement (the placement of a reward or click).
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return placementName;
    }
}
