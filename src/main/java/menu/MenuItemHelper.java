/*
 * Static helpers that forward a content description or tooltip text to a SupportMenuItem and
 * return the MenuItem it gives back.
 */
package menu;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemHelper {

  @NonNull
  public static MenuItem setContentDescription(SupportMenuItem item, @Nullable CharSequence contentDescription) {
    // A null description is passed through unchanged; the result comes from the item's own call.
    return item.setContentDescription_2(contentDescription);
  }

  @NonNull
  public static MenuItem setTooltipText(SupportMenuItem item,
      @Nullable CharSequence tooltipText) {
    return item.setTooltipText_2(tooltipText);
  }
}
