// Stand-in for the IronSource mediation SDK: the placement a rewarded video was shown in, and its reward.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String name;

    public Placement(String name) {
        this.name = name;
    }

    public String getPlacementName() {
        return name;
    }
}
