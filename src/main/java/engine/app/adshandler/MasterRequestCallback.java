/*
 * Passed to parseVersionData by VersionResponseListener; when callMasterService is called, it
 * builds a master data request and sends it, with replies going to a MasterResponseListener bound
 * to the same shared AHandlerAdListener state. The version response it holds is only logged here.
 */
package engine.app.adshandler;

import android.util.Log;

import engine.app.rest.request.DataRequest;
import engine.app.server.v2.DataHubHandler;
import remote.RemoteRequestManager;

public final class MasterRequestCallback implements DataHubHandler.MasterRequestListener {

    public final VersionResponseListener parent;
    public final Object response;

    public MasterRequestCallback(VersionResponseListener parent, Object response) {
        this.parent = parent;
        this.response = response;

    }

    @Override
    public void callMasterService() {
        Log.d("hello test override", "Hello onResponseObtained override 002");
        System.out.println("EngineHandler.initServices ....22233.." + this.response.toString());
        Log.d("MasterRequestCallback", "checking version flow domasterRequest");

        AHandlerAdListener state = parent.state;

        DataRequest request = new DataRequest();

        RemoteRequestManager remoteRequestManager = new RemoteRequestManager(
                state.context,
                new MasterResponseListener(state), 1);
        // The request goes out only when the manager reports it can send; otherwise the call ends
        // without a request or callback.
        if (remoteRequestManager.canSend()) {
            remoteRequestManager.sender.send(
                    remoteRequestManager.listener,
                    remoteRequestManager.path,
                    request
            );
        }
    }

}
