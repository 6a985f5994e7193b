/*
 * Contract for an ad that can be shown and destroyed, with an optional show listener and a
 * required load listener.
 */
package ads.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdController {
  void show();
  void destroy();
  void setShowListener(@Nullable ads.callback.ShowListener listener);
  void setLoadListener(@NonNull ads.callback.BidResult listener);
}
