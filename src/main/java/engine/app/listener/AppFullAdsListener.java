/*
 * Callbacks for a full-screen ad's lifecycle, declared Serializable so implementing objects can
 * themselves be serialized.
 */
package engine.app.listener;

import engine.app.enginev4.AdsEnum;

import java.io.Serializable;

public interface AppFullAdsListener extends Serializable {
    void onAdLoaded();

    void onAdEvent(AdsEnum adsEnum, String str);

    void onAdDismissed();
}
