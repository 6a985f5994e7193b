// Stand-in for the myTarget ads SDK native ad loader; UhGv is a scrambled internal load hook that does nothing here.
package com.my.target.nativeads;

import com.my.target.g6_2;
import com.my.target.l_2;
import com.my.target.m_2;

public class NativeAdLoader {

    public static void UhGv(NativeAdLoader loader, l_2 source, g6_2 section, m_2 info) {
    }
}
