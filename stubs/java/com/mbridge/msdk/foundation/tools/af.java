// Stand-in for the Mintegral SDK class com.mbridge.msdk.foundation.tools.af (no network; placeholder behaviour).
package com.mbridge.msdk.foundation.tools;

public class af {
}
