// Stand-in for the BidMachine-shaded protobuf runtime string list: the stored element, as stored.
package com.explorestack.protobuf;

import java.util.List;

public interface LazyStringList extends List<String> {
    Object getRaw(int index);
}
