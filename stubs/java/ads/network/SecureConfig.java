// Stand-in for the host table and log cipher of the NetMarvel ad SDK, whose internals were renamed into
// package ads.network (the SDK is not served and this part of it is not in the tree). The SDK's servers are not rebuilt: every key answers three empty parts (no host, no
// id, no key), so its requests fail at once and are reported as errors; the cipher is CryptoUtils'.
package ads.network;

public final class SecureConfig {

    private SecureConfig() {
    }

    public static String[] getValues(String key) {
        return new String[] {"", "", ""};
    }

    public static String encrypt(String text, String key, String salt) throws Exception {
        return CryptoUtils.encrypt(text, key + salt);
    }
}
