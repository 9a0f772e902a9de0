/*
 * The implementer is given either the rendered view, or the provider that failed with its message.
 */
package adlistener;

import android.view.View;

import engine.app.enginev4.AdsEnum;

/**
 * Result of a banner load that is rendered by the engine itself.
 */
public interface AdStatusListener {
    void onAdLoaded(View view);

    void onAdFailed(AdsEnum adsEnum, String message);
}
