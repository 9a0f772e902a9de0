/*
 * Receives the Mobile Ads SDK initialization result and writes one debug log line per mediation
 * adapter, giving its name, description and latency; NativeAdLoader passes it to
 * MobileAds.initialize, and it keeps no state.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Iterator;
import java.util.Map;

public final class AdapterStatusLogger implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Map adapterStatusMap = initializationStatus.getAdapterStatusMap();
        // Walks the adapter names and looks each status up by name, so an empty map logs nothing.
        for (Iterator it = adapterStatusMap.keySet().iterator(); it.hasNext(); ) {
            String str = (String) it.next();
            AdapterStatus adapterStatus = (AdapterStatus) adapterStatusMap.get(str);
            Log.d("AdmobMediationNative", String.format("\"NewEngine getNewNative Mediation Banner adapter Adapter name: %s, Description: %s, Latency: %d", str, adapterStatus.getDescription(), Integer.valueOf(adapterStatus.getLatency())));
        }
    }
}
