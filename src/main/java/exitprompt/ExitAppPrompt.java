/*
 * Shows a confirm-to-exit dialog for one activity. It also keeps a listener that opens a tapped
 * app's link through a view intent.
 */
package exitprompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

/**
 * Asks before leaving the app; confirming closes it.
 */
public class ExitAppPrompt {
    public final Activity activity;
    public final RedirectListener redirectListener;

    public ExitAppPrompt(Activity activity) {
        this.activity = activity;
        this.redirectListener = new LinkRedirect(activity);
    }

    public void show() {
        // finishAffinity closes this activity and those below it in its task that share its
        // affinity. The null negative listener just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> activity.finishAffinity())
                .setNegativeButton(R.string.cancel_exit, null)
                .show();
    }

    /** A tap on an app the prompt lists. */
    public interface RedirectListener {
        void onRedirect(View view, String link);
    }

    static final class LinkRedirect implements RedirectListener {
        final Activity activity;

        LinkRedirect(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onRedirect(View view, String link) {
            try {
                // Any failure here is printed and the tap does nothing. Examples are a null link
                // or no installed app that can handle it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
