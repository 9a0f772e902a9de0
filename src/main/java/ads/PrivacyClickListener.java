/*
 * Each click starts a view intent for the privacy_url string resource; the clicked view is not
 * used. A failed start is caught in AppShareHelper.open, so when nothing can open the link, only a
 * stack trace is logged.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

/**
 * Opens the privacy policy.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final Context context;

    public PrivacyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        AppShareHelper.open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_url))));
    }
}
