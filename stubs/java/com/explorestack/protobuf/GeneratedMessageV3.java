// Stand-in for the BidMachine-shaded protobuf runtime message base: its string-field writer.
package com.explorestack.protobuf;

import java.io.IOException;

public abstract class GeneratedMessageV3 {

    public static void writeString(CodedOutputStream output, int fieldNumber, Object value) throws IOException {
        output.writeString(fieldNumber, String.valueOf(value));
    }
}
