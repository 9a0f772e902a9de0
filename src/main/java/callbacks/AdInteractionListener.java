/*
 * A single no-argument method, so a lambda can implement it.
 */
package callbacks;

/**
 * Told once the engine's ad data is ready, so the launch full-ad rules can run.
 */
public interface AdInteractionListener {
    void showFullAdsOnLaunch();
}
