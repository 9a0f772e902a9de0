/*
 * A single no-argument method; the implementer decides how to reach the main screen.
 */
package callbacks;

/**
 * A screen that waits on a launch full ad and goes on to the main screen once it closes.
 */
public interface AdsHostActivity {
    void openMainActivity();
}
