/*
 * A plain LinearLayout that keeps the activity it was built for, besides its context.
 */
package views;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Holds the banner header of a screen.
 */
public class ContainerView extends LinearLayout {
    public final Activity activity;

    public ContainerView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }
}
