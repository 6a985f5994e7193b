// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (engine and game not in the tree). It is the
// game-stage delegate's base, so it extends MainGameActivity; where the engine would draw the game it
// shows a plain placeholder view, and it sets up the game's sound effects as the engine does.
package org.cocos2dx.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.game.GameActHelper;
import com.common.game.MainGameActivity;

public class Cocos2dxActivity extends MainGameActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the engine's sound effects for the game (MainGameActivity does this only for Unity)
        GameActHelper.initGame(getAct());
        FrameLayout frame = new FrameLayout(getAct());
        frame.setBackgroundColor(Color.rgb(30, 60, 110));
        TextView label = new TextView(getAct());
        label.setText("Game");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        frame.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);
        // the game stage's ads request and pay module start, over the game's view
        initCommonView();
    }

    // The game, which manages the back key, answers it by asking for the exit dialog.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isGameManageBackKey) {
            GameActHelper.showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
