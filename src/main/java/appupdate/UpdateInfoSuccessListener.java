/*
 * On each success result, this chooses between starting the flexible update flow and running the
 * launch checks. The install listener is registered before the flow starts, so the shared holder's
 * listener is already attached when a download finishes. The holder's manager and listener must
 * both be set beforehand.
 */
package appupdate;

import android.content.IntentSender;

import com.example.subsi.ui.activities.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * An available update starts the update flow (its result comes back to the activity as request
 * 530); with none, the launch checks run.
 */
public class UpdateInfoSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final DataHandlerAdListener manager;
    public final MainActivity activity;

    public UpdateInfoSuccessListener(DataHandlerAdListener manager, MainActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Both conditions must hold: an available update that does not allow the flexible type
        // goes straight to the launch checks.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                manager.appUpdateManager.registerListener(manager.installStateListener);
                manager.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 530);
                // Returning here skips onLaunchChecks while the update flow is running.
                return;
            } catch (IntentSender.SendIntentException e) {
                // If the flow cannot start, the exception is printed and control falls through to
                // onLaunchChecks. The install listener stays registered.
                e.printStackTrace();
            }
        }
        activity.onLaunchChecks();
    }
}
