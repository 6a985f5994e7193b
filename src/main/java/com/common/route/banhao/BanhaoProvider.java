/*
 * Declares a banhao provider that shows it on a Context and returns its code, its text and the app
 * filing text. It also returns a list of strings built from an activity for privacy display and a
 * string for in-game display.
 */
package com.common.route.banhao;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import router.provider.AdPlatformBase;

public interface BanhaoProvider  extends AdPlatformBase {


    /****************Banhao_begin*************************/

    void showBanhao(Context context);
    String getBanhaoCode();
    String getBanhaoString();
    String getAppFilingsString();
    List<String> getBanhaoByPrivacy(Activity context);
    String getBanhaoInGame(Activity context);

    /****************Banhao_end*************************/
}
