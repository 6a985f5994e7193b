/*
 * Holds the four texts shown by the skip alert dialog (title, message and the resume and close
 * button labels), which RewardedSkipController.showSkipAlert puts into its layout.
 */
package reward.skip;

import androidx.annotation.NonNull;

public class SkipAlertStrings {
  @NonNull public final String title;
  @NonNull public final String message;
  @NonNull public final String resumeLabel;
  @NonNull public final String closeLabel;

  public SkipAlertStrings(
      @NonNull String title,
      @NonNull String message,
      @NonNull String resumeLabel,
      @NonNull String closeLabel) {
    this.title = title;
    this.message = message;
    this.resumeLabel = resumeLabel;
    this.closeLabel = closeLabel;
  }
}
