/*
 * Callback receiving a bound View, integer progress updates and a finish signal.
 */
package ads.callback;

import android.view.View;

public interface AdViewListener {
    void onViewBound(View view);
    void onProgress(int progress);
    void onFinish();
}
