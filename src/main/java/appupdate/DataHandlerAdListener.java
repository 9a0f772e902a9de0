/*
 * Shared state for one screen's update flow. The manager and the install listener are public
 * mutable fields that stay null until assigned, and the listener classes read them through this
 * object.
 */
package appupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Holds the in-app update manager of one screen and the install listener its update flow uses.
 */
public class DataHandlerAdListener {
    public final Context context;
    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installStateListener;

    public DataHandlerAdListener(Context context) {
        this.context = context;
    }
}
