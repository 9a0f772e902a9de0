/*
 * When the update info request fails, the error message is printed and the launch checks still
 * run, so startup goes on after the failed check.
 */
package appupdate;

import com.google.android.gms.tasks.OnFailureListener;

import listeners.AppLaunchListener;

/**
 * The update check failed (no store to ask): the launch checks run.
 */
public class UpdateInfoFailureListener implements OnFailureListener {
    public final AppLaunchListener listener;

    public UpdateInfoFailureListener(AppLaunchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("in-app update check failed " + e.getMessage());
        listener.onLaunchChecks();
    }
}
