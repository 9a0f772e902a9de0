/*
 * A single eagerly created instance, reached through getInstance, with no state of its own.
 */
package manager;

/**
 * The launch screen's handle on the ad engine.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }
}
