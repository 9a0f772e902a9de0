/*
 * Receives the update info fetched when the screen comes back. Only a DOWNLOADED status triggers
 * completeUpdate, so any other status, such as still downloading, is left alone. The holder's
 * appUpdateManager must already be set.
 */
package appupdate;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Back on the screen: an update downloaded in the meantime is installed.
 */
public class ResumeUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final DataHandlerAdListener manager;

    public ResumeUpdateListener(DataHandlerAdListener manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.appUpdateManager.completeUpdate();
        }
    }
}
