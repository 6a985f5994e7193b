// Stand-in for the byte transform of the NetMarvel ad SDK's answers, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree): bytes pass unchanged (CryptoUtils' scheme needs no extra step).
package ads.network;

public final class ByteCodec {

    public static final ByteCodec INSTANCE = new ByteCodec();

    public byte[] transform(byte[] data) {
        return data;
    }
}
