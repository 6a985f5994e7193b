// Stand-in for the BidMachine SDK nq_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package io.bidmachine;

import io.bidmachine.utils.BMError;

public class nq_2 {

    public static void UhGv(nq_2 target) {
    }

    public static class qs {
        public static void nq(BMError error, AdProcessCallback callback) {
        }
    }
}
