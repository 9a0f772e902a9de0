/*
 * Holds one process-wide list of sale products. DataHubHandler.parseMasterData empties and refills
 * it from the master data's billing array. Readers get the live list through
 * getInstance().getBillingResponse(), so they see every refill.
 */
package engine.app.server.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * The products the config offers for sale.
 */
public class BillingResponseHandler {
    private static final BillingResponseHandler INSTANCE = new BillingResponseHandler();

    final List<BillingResponse> billingResponse = new ArrayList<>();

    public static BillingResponseHandler getInstance() {
        return INSTANCE;
    }

    public List<BillingResponse> getBillingResponse() {
        return billingResponse;
    }

    public static class BillingResponse {
        public String product_id;
        /** "pro" for a one-time product; anything else is a subscription. */
        public String billing_type;
    }
}
