/*
 * A mutable counter shared by reference; it starts at 0.
 */
package adstate;

/**
 * Index of the ad provider tried next; shared by every listener of one load chain.
 */
public final class AdRetryState {
    public int retryCount;
}
