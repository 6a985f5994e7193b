// Stand-in for the Amazon APS SDK's mediation network names.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    ADMOB, MAX
}
