// Stand-in for the Mintegral SDK class com.mbridge.msdk.foundation.tools.aa (no network; placeholder behaviour).
package com.mbridge.msdk.foundation.tools;

public class aa {
}
