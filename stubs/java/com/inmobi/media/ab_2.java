// Stand-in for a (scrambled) InMobi SDK internal callback: told when an internal flow has finished.
package com.inmobi.media;

public interface ab_2 {
    void finish();
}
