// Stand-in for the BidMachine-shaded protobuf runtime SDK class com.explorestack.protobuf.DescriptorProtos (no network; placeholder behaviour).
package com.explorestack.protobuf;

public class DescriptorProtos {
}
