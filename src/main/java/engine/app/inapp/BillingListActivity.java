/*
 * Lists the subscription products named in the billing config. Their ids go to BillingManager as a
 * subs query using InAppBillingHandler, and the page shows what the handler holds, or a
 * billing-unavailable message.
 */
package engine.app.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import billing.BillingManager;
import engine.app.server.v2.BillingResponseHandler;
import inapp.InAppBillingHandler;
import prefs.FirstTimeStore;

import java.util.ArrayList;

/**
 * The purchase page: the config's products, as far as billing finds them.
 */
public class BillingListActivity extends Activity {
    public FirstTimeStore preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_list);
        preferences = new FirstTimeStore(this);
        InAppBillingHandler handler = new InAppBillingHandler(this);
        ArrayList<String> ids = new ArrayList<>();
        // Every product id in the config response is queried, in its order; an empty response
        // gives an empty list.
        for (BillingResponseHandler.BillingResponse product : BillingResponseHandler.getInstance().getBillingResponse()) {
            ids.add(product.product_id);
        }
        // The status line reads handler.products right after this call, so it shows only what is
        // there at that moment; an empty list shows billing_unavailable.
        new BillingManager(this, handler).queryProducts("subs", ids, false);
        ((TextView) findViewById(R.id.billing_status)).setText(handler.products.isEmpty()
                ? getString(R.string.billing_unavailable) : handler.products.toString());
        findViewById(R.id.billing_close).setOnClickListener(v -> finish());
    }
}
