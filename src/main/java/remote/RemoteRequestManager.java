/*
 * Bundles what one engine-server request needs, and answers whether the network is up before the
 * request goes out.
 */
package remote;

import android.content.Context;

import ads.AppShareHelper;
import requests.InHouseResponseCallback;

/**
 * One request to the engine's server: its sender, the listener its reply goes to, and its path.
 */
public class RemoteRequestManager {
    /** Paths by request type: 0 version, 1 master data, 2 GCM registration, 3 notification, 4 topics, 5 in-house ad. */
    static final String[] PATHS = {"version", "master", "gcm", "notification", "topics", "inhouse"};

    public final Context context;
    /**
     * Each manager owns its own sender.
     */
    public final RemoteRequestSender sender = new RemoteRequestSender();
    public final InHouseResponseCallback listener;
    public final String path;

    public RemoteRequestManager(Context context, InHouseResponseCallback listener, int type) {
        this.context = context;
        this.listener = listener;
        // type picks the path by index, so only 0 to 5 are valid. Any other value throws
        // ArrayIndexOutOfBoundsException here.
        this.path = PATHS[type];
    }

    public boolean canSend() {
        return AppShareHelper.isNetworkConnected(context);
    }
}
