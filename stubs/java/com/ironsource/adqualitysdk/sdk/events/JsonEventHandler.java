// Stand-in for an internal type of the ironSource ad-quality SDK (decompiled pieces of it lie in src/main/java under this
// package): only the members those pieces call.
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

/** Receives the SDK's JSON events; each JsonCallTask hands one call on to it. */
public interface JsonEventHandler {
    void invokeA(JSONObject json, Object arg1, Object arg2, Object arg3);

    void invokeB(JSONObject json, Object arg1, Object arg2);

    void invokeC(JSONObject json, Object arg1, Object arg2);

    void invokeD(JSONObject json, Object arg1, Object arg2);

    void invokeE(JSONObject json, Object arg1, Object arg2, Object arg3);

    void invokeH(JSONObject json, Object arg1, Object arg2);

    void invokeI(JSONObject json, Object arg1, Object arg2);

    void invokeJ(JSONObject json, Object arg1, Object arg2, Object arg3);
}
