/*
 * Forwards every event it receives to its EvalContext.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

final class EventForwarder implements EventListener {
  public final EvalContext outer;

  public EventForwarder(EvalContext evalContext) {
    outer = evalContext;
  }

  @Override
  public final void onEvent(String eventName, List<Object> list) {
    // Each event goes out three times: once inline, then through two scheduled DispatchTasks that
    // differ only in the flag passed both to the task and to schedule.
    EvalContext.dispatch(outer, eventName, true, false, list);
    EvalContext.schedule(outer, new DispatchTask(this, eventName, false, list), false);
    EvalContext.schedule(outer, new DispatchTask(this, eventName, true, list), true);
  }
}
