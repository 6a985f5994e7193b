/*
 * Receives either a ready ad View or a possibly null error message, and accepts an AdError2
 * listener.
 */
package ads.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adsize.AdError2;

public interface AdViewCallback {
  void onViewReady(@NonNull final View adView);

  void onError(@Nullable String msg);

  void setListener(@NonNull AdError2 listener);
}
