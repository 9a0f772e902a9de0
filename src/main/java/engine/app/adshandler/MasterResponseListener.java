/*
 * Handles the master data reply. On success, the response and the current app version are saved to
 * DataHubPreference and then parsed. On failure, the last saved response is parsed instead, or the
 * bundled asset when none has been saved.
 */
package engine.app.adshandler;

import engine.app.rest.rest_utils.RestUtils;
import engine.app.server.v2.DataHubConstant;
import requests.InHouseResponseCallback;

/**
 * Master data reply: stored and parsed; without one the stored or bundled config is parsed.
 */
public final class MasterResponseListener implements InHouseResponseCallback {
    public final AHandlerAdListener state;

    public MasterResponseListener(AHandlerAdListener state) {
        this.state = state;
    }

    @Override
    public void onSuccess(int code, Object response) {
        // Saved before parsing, so a later failure can fall back to it; a null response throws
        // NullPointerException at toString.
        state.adsConfig.setAdsResponse(response.toString());
        state.adsConfig.setAppVersion(RestUtils.getVersion(state.context));
        // No listener is passed, so parsing here notifies no caller.
        state.dataHandler.parseMasterData(state.context, response.toString(), null);
    }

    @Override
    public void onFailure(int code, String message) {
        String data = state.adsConfig.getAdsResponse();
        // KEY_NA means nothing has been saved; this is the same fallback as requestData's local
        // path.
        if (data.equalsIgnoreCase(DataHubConstant.KEY_NA)) {
            data = state.assetHandler.parseAssetData();
        }
        state.dataHandler.parseMasterData(state.context, data, null);
    }
}
