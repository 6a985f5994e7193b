// Stand-in for a Mintegral SDK network class (not served); AnnotationReflector only creates it and looks up its members by reflection.
package com.mbridge.msdk.foundation.same.net;

public class Aa {
}
