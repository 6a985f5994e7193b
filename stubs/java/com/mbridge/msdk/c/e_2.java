// Stand-in for the Mintegral SDK class com.mbridge.msdk.c.e_2 (no network; placeholder behaviour).
package com.mbridge.msdk.c;

public class e_2 {
}
