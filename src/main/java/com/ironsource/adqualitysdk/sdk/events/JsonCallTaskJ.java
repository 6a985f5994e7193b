/*
 * Task that defers a call to JsonEventHandler.invokeJ: the JSON object and three arguments are
 * captured at construction and passed unchanged, in the same order, when run executes.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

final class JsonCallTaskJ extends Task {
  private Object arg1;
  private Object arg2;
  private Object arg3;
  private JsonEventHandler handler;

  private JSONObject json;

  public JsonCallTaskJ(JsonEventHandler jsonEventHandler, JSONObject jSONObject, Object obj, Object obj2, Object obj3) {
    this.handler = jsonEventHandler;
    this.json = jSONObject;
    this.arg1 = obj;
    this.arg2 = obj2;
    this.arg3 = obj3;
  }

  @Override
  public final void run() {
    this.handler.invokeJ(this.json, this.arg1, this.arg2, this.arg3);
  }
}
