/*
 * Keeps the most recently constructed handler in a static field, together with the store's product
 * ids and an intent extra key and value pair.
 */
package inapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's end of billing: the products found for sale, and the extra that tells the launch
 * screen to show the launch full ad.
 */
public class InAppBillingHandler {
    private static InAppBillingHandler instance;

    public final Context context;
    public final String extraKey = "full_ads_type";
    public final String extraValue = "Launch";
    /** Product ids the store offers; empty while billing finds none. */
    public final List<String> products = new ArrayList<>();

    public InAppBillingHandler(Context context) {
        this.context = context;
        // The last handler built wins, and getInstance returns null until any handler has been
        // constructed.
        instance = this;
    }

    public static InAppBillingHandler getInstance() {
        return instance;
    }
}
