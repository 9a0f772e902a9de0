/*
 * Callback for the FCM registration request: a failure stores false under the registration flag,
 * and a success hands the response text to the shared data handler for parsing.
 */
package engine.app.adshandler;

import requests.InHouseResponseCallback;

public final class FcmResponseListener implements InHouseResponseCallback {

    public final AHandlerAdListener state;

    public FcmResponseListener(AHandlerAdListener state) {
        this.state = state;
    }

    @Override
    public void onFailure(int code, String message) {

            System.out.println("response GCM Failed receiver " + message);
            // The flag is committed at once, which writes it synchronously before the callback
            // returns.
            this.state.firstTimeStore.editor.putBoolean("_gcm_registration_3", false);
            this.state.firstTimeStore.editor.commit();

    }

    @Override
    public void onSuccess(int code, Object response) {

            this.state.dataHandler.parseFCMData(this.state.context, response.toString());


    }

}
