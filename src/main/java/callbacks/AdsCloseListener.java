/*
 * A single no-argument method that carries no ad data; a lambda can implement it.
 */
package callbacks;

public interface AdsCloseListener {
    void onAdClosed();
}
