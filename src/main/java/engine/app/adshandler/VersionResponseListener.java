/*
 * Callback for the version request. On success the version data is parsed with a
 * MasterRequestCallback, which can then fetch master data. On failure master data is parsed
 * straight from the stored ads response or, when that is KEY_NA, from
 * assetHandler.parseAssetData(), so parsing goes ahead without a server reply.
 */
package engine.app.adshandler;

import android.util.Log;

import engine.app.server.v2.DataHubConstant;
import requests.InHouseResponseCallback;

public final class VersionResponseListener implements InHouseResponseCallback {

    public final AHandlerAdListener state;

    public VersionResponseListener(AHandlerAdListener state) {
        this.state = state;
    }

    @Override
    public void onFailure(int code, String message) {

            Log.d("VersionResponseListener", "response version ERROR " + message);
            System.out.println("EngineHandler.initServices ....33333.." + message);
        // Any stored response other than KEY_NA, in any letter case, is used in place of the asset
        // data.
        if (!this.state.adsConfig.getAdsResponse().equalsIgnoreCase(DataHubConstant.KEY_NA)) {
                this.state.dataHandler.parseMasterData(this.state.context, this.state.adsConfig.getAdsResponse(), null);
            } else {
                this.state.dataHandler.parseMasterData(this.state.context, this.state.assetHandler.parseAssetData(), null);
            }

    }

    @Override
    public void onSuccess(int code, Object response) {
            Log.d("VersionResponseListener", "response version OK " + response);
            System.out.println("EngineHandler.initServices ....222.." + response.toString());
            Log.d("hello test override", "Hello onResponseObtained override 001");

            // The callback gets this listener, giving it the shared state, and the raw response
            // for logging.
            this.state.dataHandler.parseVersionData(this.state.context, response.toString(),
                    new MasterRequestCallback(this, response));

    }

}
