// Stand-in for the myTarget ads SDK rating view; UhGv is a scrambled internal hook that does nothing here.
package com.my.target.common.views;

public class StarsRatingView {

    public static void UhGv(StarsRatingView target) {
    }
}
