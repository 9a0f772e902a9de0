/*
 * Shows the about page, fills in the app version and wires the terms and privacy rows to their
 * click listeners.
 */
package engine.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import ads.PrivacyClickListener;
import ads.TermsClickListener;
import engine.app.rest.rest_utils.RestUtils;

/**
 * The about page: the app's name and version, and its terms and privacy links.
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the findViewById calls below, which return null until a layout is
        // set.
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, RestUtils.getVersion(this)));
        findViewById(R.id.about_terms).setOnClickListener(new TermsClickListener(this));
        findViewById(R.id.about_privacy).setOnClickListener(new PrivacyClickListener(this));
    }
}
