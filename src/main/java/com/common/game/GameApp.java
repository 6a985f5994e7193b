/*
 * Application subclass that sets the inherited gameApp flag after the base onCreate has run.
 */
package com.common.game;

import com.common.common.UserApp;

import java.util.ArrayList;

public class GameApp extends UserApp {
    public GameApp(){
        ArrayList<String> arrayList = new ArrayList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gameApp = true;
    }
}
