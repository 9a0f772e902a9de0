/*
 * Exercises the engine's ad, billing, launch-count and promo paths under Robolectric with no ad
 * network or billing service answering. Each test checks that its path still ends in the caller's
 * callback or in a sensible screen state. The tests build real activities and let the main looper
 * run five simulated seconds so posted and delayed work completes. Callback calls are counted in
 * one-element arrays, because anonymous classes and lambdas can only capture effectively final
 * locals.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.subsi.MainApplication;
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.BannerAdData;
import ads.InHouseBannerListener;
import adstate.AdRetryState;
import callbacks.AdLoadCallback;
import callbacks.AdCallback;
import callbacks.AdResultCallback;
import engine.app.adshandler.AHandler;
import engine.app.adshandler.LaunchFullAdsHandler;
import engine.app.adshandler.FullAdLoader;
import engine.app.enginev4.AdsEnum;
import engine.app.exitapp.ExitAdsActivity;
import engine.app.inapp.BillingListActivity;
import engine.app.server.v2.DataHubConstant;
import engine.app.server.v2.DataHubPreference;
import engine.app.server.v2.Slave;
import engine.app.ui.MoreFeatureActivity;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    static void idle() {
        // Advances the main looper's clock by five seconds, running every task posted or delayed
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void headerBannerWithNoFillReachesTheScreensCallback() {
        Activity activity = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        int[] skipped = {0};
        AHandler.getInstance().getBannerHeader(activity, new AdCallback() {
            public void onAdFinished() {
            }

            public void onAdSkipped() {
                skipped[0]++;
            }
        });
        idle();
        // Exactly one skip: the no-fill path reports once, and onAdFinished does nothing here.
        assertEquals(1, skipped[0]);
    }

    @Test
    public void exitPageHidesItsBannerWhenNoProviderFillsAndExitLeaves() {
        ExitAdsActivity activity = Robolectric.buildActivity(ExitAdsActivity.class).setup().get();
        idle();
        LinearLayout holder = activity.findViewById(R.id.exit_ads_holder);
        // The holder's first child is the banner area, which is hidden when no provider fills it.
        assertEquals(View.GONE, holder.getChildAt(0).getVisibility());
        activity.findViewById(R.id.exit_yes).performClick();
        // The yes button finishes the exit page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullAdsWithNoFillEndInTheCallersCallbacks() {
        Activity activity = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        int[] failures = {0};
        DataHubConstant.APP_LAUNCH_COUNT = 2; // the bundled config's launch_full
        // The launch handler's failure callback must run once, and showFullAds must still call its
        // opened callback once even though no ad loaded.
        new FullAdLoader(activity).requestData(false, new LaunchFullAdsHandler(AHandler.getInstance(), activity, new AdResultCallback() {
            public void onSuccess() {
            }

            public void onFailure() {
                failures[0]++;
            }
        }));
        int[] opened = {0};
        AHandler.getInstance().showFullAds(activity, new AdRetryState(), () -> opened[0]++);
        idle();
        assertEquals(1, failures[0]);
        assertEquals(1, opened[0]);
    }

    @Test
    public void inHouseReplyWithoutACampaignTypeReportsAFailure() {
        Activity activity = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        String[] failure = {null};
        // Called directly with a 200 status and an empty JSON object. With no campaign type, the
        // listener reports this fixed message, surrounding spaces included.
        new InHouseBannerListener(new BannerAdData(), activity, null, new LinearLayout(activity), new AdLoadCallback() {
            public void onAdLoaded(View view) {
            }

            public void onAdFailed(AdsEnum provider, String message) {
                failure[0] = message;
            }
        }).onSuccess(200, "{}");
        assertEquals(" Inhouse campType null or not valid ", failure[0]);
    }

    @Test
    public void purchasePageFindsNoProductsAndTheUserStaysUnpaid() {
        BillingListActivity activity = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.billing_status);
        // With no billing service in the test environment, the page reports billing as unavailable
        // and the user stays unpaid.
        assertEquals(activity.getString(R.string.billing_unavailable), status.getText().toString());
        assertFalse(Slave.hasPurchased(activity));
    }

    @Test
    public void eachLaunchCountsOnce() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The test's own application start already counted one launch. A second onCreate makes it
        // 2 and updates the static copy as well.
        assertEquals(1, new DataHubPreference(app).getAppLaunchCount());
        app.onCreate();
        assertEquals(2, new DataHubPreference(app).getAppLaunchCount());
        assertEquals(2, DataHubConstant.APP_LAUNCH_COUNT);
    }

    @Test
    public void promoCardOpensItsLink() {
        MoreFeatureActivity activity = Robolectric.buildActivity(MoreFeatureActivity.class,
                new Intent().putExtra("clickurl", "https://example.com/promo")).setup().get();
        // The card opens the clickurl extra as an ACTION_VIEW intent.
        activity.findViewById(R.id.cardView_dp).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/promo", opened.getDataString());
    }
}
