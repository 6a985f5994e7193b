// Stand-in for the Mintegral SDK class com.mbridge.msdk.c.f_2 (no network; placeholder behaviour).
package com.mbridge.msdk.c;

public class f_2 {
}
