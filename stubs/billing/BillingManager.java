// Stand-in for the engine's Play Billing client (Play Billing cannot be had here): a product query
// finds no products, so nothing is bought and the user stays unpaid.
package billing;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import inapp.InAppBillingHandler;

public class BillingManager {
    public final InAppBillingHandler handler;

    public BillingManager(Context context, InAppBillingHandler handler) {
        this.handler = handler;
    }

    public void queryProducts(String productType, ArrayList<String> productIds, boolean restorePurchases) {
        Log.d("BillingManager", "no billing service: " + productType + " " + productIds + " not found");
    }
}
