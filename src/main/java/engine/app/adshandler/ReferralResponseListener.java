/*
 * Callback for the referral request: a failure clears the stored referral flag, and a success
 * passes the response text to the shared data handler's referral parser.
 */
package engine.app.adshandler;

import android.util.Log;
import requests.InHouseResponseCallback;

public final class ReferralResponseListener implements InHouseResponseCallback {

    public final AHandlerAdListener state;

    public ReferralResponseListener(AHandlerAdListener state) {
        this.state = state;
    }

    @Override
    public void onFailure(int code, String message) {
        Log.d("ReferralResponseListener", "response referal Failed app launch 1 "+message);
        // The flag is written as false and committed at once, so later reads see the failed state.
        this.state.firstTimeStore.editor.putBoolean("_referal_register_3", false);
        this.state.firstTimeStore.editor.commit();
    }

    @Override
    public void onSuccess(int code, Object response) {
        Log.d("ReferralResponseListener", "response referal success ");
        this.state.dataHandler.parseReferalData(this.state.context, response.toString());
    }

}
