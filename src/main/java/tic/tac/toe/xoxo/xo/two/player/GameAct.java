/*
 * Cocos2d-x game activity that calls UserApp.curApp().isRestored() after base setup, discarding
 * the result.
 */
package tic.tac.toe.xoxo.xo.two.player;

import android.os.Bundle;

import com.common.common.UserApp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAct extends Cocos2dxActivity {
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        UserApp.curApp().isRestored();
    }
}
