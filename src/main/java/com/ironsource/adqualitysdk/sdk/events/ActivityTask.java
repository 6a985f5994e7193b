/*
 * Task that repeats an activity event dispatch later: run sends the stored event name to the
 * listener's EvalContext with both flags false and the activity as a one-element list.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.app.Activity;

import java.util.Collections;

final class ActivityTask extends Task {
  private ActivityEventListener outer;
  private String eventName;
  private Activity activity;

  public ActivityTask(ActivityEventListener outer, String eventName, final Activity activity) {
    this.outer = outer;
    this.eventName = eventName;
    this.activity = activity;
  }

  @Override
  public final void run() {
    EvalContext.dispatch(outer.outer, eventName, false, false, Collections.singletonList(activity));
  }
}
