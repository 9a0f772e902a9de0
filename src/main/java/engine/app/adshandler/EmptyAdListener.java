/*
 * AdInteractionListener whose constructor and launch callback do nothing, for callers that need a
 * no-op listener.
 */
package engine.app.adshandler;

import callbacks.AdInteractionListener;

public final class EmptyAdListener implements AdInteractionListener {

    public EmptyAdListener() {

    }

    @Override
    public void showFullAdsOnLaunch() {

    }

}
