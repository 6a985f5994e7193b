/*
 * Startup activity that opens GameAct when initialization ends, on success and on failure unless
 * already finishing.
 */
package tic.tac.toe.xoxo.xo.two.player;

import com.common.common.UserApp;

import startup.InitActivity;

public class StartAct extends InitActivity {
    @Override
    public void initSuccess() {
        UserApp.startActivity(this,GameAct.class,true,null);
    }
    @Override
    public void initFail() {
        if (isFinishing())
            return;
        UserApp.startActivity(this,GameAct.class,true,null);
    }
}
