package com.common.game;

import app.exitdialog.GameLifecycle;

/**
 * Links the exit dialog to the game stage: while the dialog shows the game is stopped, and it is
 * started again when the dialog is cancelled.
 */
public class GameController {

    /** The GameLifecycle that ExitDialog expects; it stops and starts the given game stage. */
    public static class ExitCallback implements GameLifecycle {
        public final MainGameActivity game;

        public ExitCallback(MainGameActivity game) {
            this.game = game;
        }
    }
}
