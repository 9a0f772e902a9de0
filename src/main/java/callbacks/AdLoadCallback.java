package callbacks;

import adlistener.AdStatusListener;

/**
 * Result of one ad load: the ad's view, or the provider that failed and why (the members of
 * AdStatusListener, the same job).
 */
public interface AdLoadCallback extends AdStatusListener {
}
