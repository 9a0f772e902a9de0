/*
 * Shows a promotional card. The image from the "bannerurl" extra is loaded into it with Picasso,
 * and tapping the card opens the "clickurl" extra through an ACTION_VIEW intent. Either extra may
 * be absent: without a banner URL the image stays as the layout sets it, and without a click URL
 * taps do nothing.
 */
package engine.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;
import com.squareup.picasso.Picasso;

public class MoreFeatureActivity extends Activity {
    /**
     * Read once in onCreate and used later by the card's click listener.
     */
    public String clickUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.more_feature_layout);

        CardView cardView=findViewById(R.id.cardView_dp);

        ImageView image1=findViewById(R.id.image1);
        Intent intent=getIntent();
        clickUrl=intent.getStringExtra("clickurl");
        String bannerurl=intent.getStringExtra("bannerurl");

        // Picasso is called only when a banner URL was supplied.
        if(bannerurl!=null){
            Picasso.get().load(bannerurl).into(image1);
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickUrl != null) {
                    String str = clickUrl;
                    try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                        // The link opens in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                } catch (Exception e) {
                        e.printStackTrace();
                }
                }
            }
        });
    }
}
