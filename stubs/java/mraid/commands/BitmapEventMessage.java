package mraid.commands;

import android.graphics.Bitmap;

/*
 * Stand-in for the task of the relocated PubMatic MRAID controller (not served; missing from the tree) that hands a
 * fetched bitmap to the controller; the MRAID renderer is not rebuilt, so the task only holds the two.
 */
public class BitmapEventMessage implements Runnable {

    public final ControllerWrapper controller;

    public final Bitmap bitmap;

    public BitmapEventMessage(ControllerWrapper controller, Bitmap bitmap) {
        this.controller = controller;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
    }
}
