/*
 * Task that defers a call to JsonEventHandler.invokeI: the JSON object and two arguments are
 * stored at construction and passed in order when run executes.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

final class JsonCallTaskI extends Task {
  private Object arg1;
  private Object arg2;
  private JsonEventHandler handler;

  private JSONObject json;

  public JsonCallTaskI(JsonEventHandler jsonEventHandler, JSONObject jSONObject, Object obj, Object obj2) {
    this.handler = jsonEventHandler;
    this.json = jSONObject;
    this.arg1 = obj;
    this.arg2 = obj2;
  }

  @Override
  public final void run() {
    this.handler.invokeI(this.json, this.arg1, this.arg2);
  }
}
