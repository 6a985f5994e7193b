// Stand-in for the BidMachine-shaded protobuf runtime SDK class com.explorestack.protobuf.GeneratedMessageV3 (no network; placeholder behaviour).
package com.explorestack.protobuf;

public class GeneratedMessageV3 {
}
