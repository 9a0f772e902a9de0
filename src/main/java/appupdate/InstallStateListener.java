/*
 * Receives every install state the update manager reports but acts only on DOWNLOADED, when it
 * asks the shared holder's manager to install. appUpdateManager must be set before any state
 * arrives, or the call throws NullPointerException.
 */
package appupdate;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Installs a flexible update once it has been downloaded.
 */
public class InstallStateListener implements InstallStateUpdatedListener {
    public final DataHandlerAdListener manager;

    public InstallStateListener(DataHandlerAdListener manager) {
        this.manager = manager;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            manager.appUpdateManager.completeUpdate();
        }
    }
}
