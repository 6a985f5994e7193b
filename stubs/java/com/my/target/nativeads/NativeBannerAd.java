// Stand-in for the myTarget ads SDK native banner ad; UhGv is a scrambled internal load hook that does nothing here.
package com.my.target.nativeads;

import com.my.target.g6_2;
import com.my.target.m_2;

public class NativeBannerAd {

    public static void UhGv(NativeBannerAd ad, g6_2 section, m_2 info) {
    }
}
