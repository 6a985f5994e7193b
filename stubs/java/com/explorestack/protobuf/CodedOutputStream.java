// Stand-in for the BidMachine-shaded protobuf runtime SDK class com.explorestack.protobuf.CodedOutputStream (no network; placeholder behaviour).
package com.explorestack.protobuf;

public class CodedOutputStream {
}
