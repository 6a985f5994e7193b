/*
 * Lets an implementer receive a hosting Activity and a destroy notification.
 */
package ads.listener;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ActivityAware {
  void onActivityAttached(@NonNull Activity activity);
  void onDestroy();
}
