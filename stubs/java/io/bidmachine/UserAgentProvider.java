// Stand-in for the BidMachine SDK class io.bidmachine.UserAgentProvider (no network; placeholder behaviour).
package io.bidmachine;

public class UserAgentProvider {
}
