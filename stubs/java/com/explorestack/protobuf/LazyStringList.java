// Stand-in for the BidMachine-shaded protobuf runtime SDK class com.explorestack.protobuf.LazyStringList (no network; placeholder behaviour).
package com.explorestack.protobuf;

public class LazyStringList {
}
