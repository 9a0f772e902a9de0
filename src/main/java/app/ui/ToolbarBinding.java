/*
 * Pairs a Toolbar with its CoordinatorLayout container so a parent binding such as ScreenBinding
 * can hold both; getRoot returns the container, not the toolbar.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import binding.LayoutBinding;

public final class ToolbarBinding implements LayoutBinding {
    public final CoordinatorLayout rootView;

    public final Toolbar toolbarView;

    public ToolbarBinding(CoordinatorLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbarView = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
