// Stand-in for the Five ad SDK's child-directed flag.
package com.elvovia.ad;

public enum NeedChildDirectedTreatment {
    UNSPECIFIED, TRUE, FALSE
}
