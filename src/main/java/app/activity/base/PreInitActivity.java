/*
 * Adds three empty pre-creation hooks for subclasses to override; this class never calls them.
 */
package app.activity.base;

import android.os.Bundle;

public abstract class PreInitActivity extends BaseActivityDelegate {
    public void preInit() {

    }

    public void preOnCreate(Bundle savedInstanceState) {

    }

    public void preOnCreateBeforeSuper(Bundle savedInstanceState) {
    }
}
