// Stand-in for the Mintegral SDK native frame (never delivered by the stand-in).
package com.mbridge.msdk.out;

public class Frame {
}
