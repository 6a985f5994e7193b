// Stand-in for the myTarget ads SDK full-screen ad base; handleResult is its internal load hook, unused by the stand-in.
package com.my.target.ads;

import com.my.target.m_2;
import com.my.target.t3_2;

public abstract class BaseInterstitialAd {

    public void handleResult(t3_2 section, m_2 info) {
    }
}
