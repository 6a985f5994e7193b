// Stand-in for the Mintegral SDK class com.mbridge.msdk.foundation.controller.b_2 (no network; placeholder behaviour).
package com.mbridge.msdk.foundation.controller;

public class b_2 {
}
