// Stand-in for the BidMachine-shaded protobuf runtime descriptor file: the stand-in runtime describes no types.
package com.explorestack.protobuf;

import java.util.Collections;
import java.util.List;

public final class DescriptorProtos {

    private static final FileDescriptor DESCRIPTOR = new FileDescriptor();

    public static FileDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    public static final class FileDescriptor {
        public List<Object> getMessageTypes() {
            return Collections.emptyList();
        }
    }
}
