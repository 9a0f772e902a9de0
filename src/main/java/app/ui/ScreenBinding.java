/*
 * Groups a screen's root RelativeLayout, a nested ToolbarBinding and a LinearLayout content area;
 * getRoot returns the root.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import binding.LayoutBinding;

public final class ScreenBinding implements LayoutBinding {
    public final LinearLayout contentLayout;

    public final RelativeLayout rootLayout;

    /**
     * The toolbar's views are reached through this nested binding, not as fields here.
     */
    public final ToolbarBinding toolbar;

    public ScreenBinding(RelativeLayout rootView, ToolbarBinding toolbar,
            LinearLayout contentLayout) {
        this.rootLayout = rootView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
