// Stand-in for the engine's HTTP client to its servers (they cannot be reached from here): every
// request gets no reply, reported later on the main thread to the request's failure callback.
package remote;

import android.os.Handler;
import android.os.Looper;

import requests.InHouseResponseCallback;

public class RemoteRequestSender {
    public String gcmId;
    public String notiId;

    public void send(final InHouseResponseCallback listener, String path, Object body) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(-1, "No reply from " + path));
    }
}
