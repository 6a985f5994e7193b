/*
 * Declares an empty interface; implementing it requires no methods.
 */
package bidding.callbacks;

public interface BidCallback {
}
