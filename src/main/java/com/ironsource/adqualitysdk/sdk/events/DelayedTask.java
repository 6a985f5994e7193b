/*
 * Task that, when run, hands its stored event name and list back to EventDelayer.dispatchDelayed,
 * together with the EventDelayer that created it.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

final class DelayedTask extends Task {
  private String eventName;
  private EventDelayer outer;
  private List list;

  public DelayedTask(EventDelayer outer, String eventName, final List list) {
    this.outer = outer;
    this.eventName = eventName;
    this.list = list;
  }

  @Override
  public final void run() {
    EventDelayer.dispatchDelayed(outer, eventName, list);
  }
}
