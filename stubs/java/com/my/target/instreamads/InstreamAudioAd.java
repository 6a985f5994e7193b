// Stand-in for the myTarget ads SDK in-stream audio ad; UhGv is a scrambled internal load hook that does nothing here.
package com.my.target.instreamads;

import com.my.target.m_2;
import com.my.target.v2;

public class InstreamAudioAd {

    public static void UhGv(InstreamAudioAd ad, v2 section, m_2 info) {
    }
}
