/*
 * Callback that, when run, dispatches a stored event to the forwarder's EvalContext, always with
 * the third argument false and the fourth set to the flag chosen at construction.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

final class DispatchTask extends Callback {
  private boolean flag;
  private String eventName;
  private List params;
  private EventForwarder outer;

  public DispatchTask(EventForwarder outer, String eventName, boolean flag, final List params) {
    this.outer = outer;
    this.eventName = eventName;
    this.flag = flag;
    this.params = params;
  }

  @Override
  public final void run() {
    EvalContext.dispatch(outer.outer, eventName, false, flag, params);
  }
}
