// Stand-in for the BidMachine-shaded protobuf runtime output: writes length-delimited string fields in the
// protobuf wire format to a stream.
package com.explorestack.protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CodedOutputStream {

    private final OutputStream out;

    public CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarint(((long) fieldNumber << 3) | 2);
        writeVarint(bytes.length);
        out.write(bytes);
    }
}
