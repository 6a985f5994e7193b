// Stand-in for the BidMachine SDK class io.bidmachine.nativead.utils.NoSSLv3SocketFactory (no network; placeholder behaviour).
package io.bidmachine.nativead.utils;

public class NoSSLv3SocketFactory {
}
