/*
 * Holds a volatile sequence number, so each read sees the latest write from any thread.
 */
package app.sequence;

public class SequenceCounter {

    public volatile long sequenceNumber;

}
