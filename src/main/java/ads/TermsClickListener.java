/*
 * A click starts a view intent for the terms_url string resource, whichever view was tapped. If no
 * app can open it, AppShareHelper.open catches the error and only logs it.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

/**
 * Opens the terms of use.
 */
public final class TermsClickListener implements View.OnClickListener {
    public final Context context;

    public TermsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        AppShareHelper.open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.terms_url))));
    }
}
