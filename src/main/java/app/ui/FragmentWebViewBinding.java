/*
 * Holds the web screen's three views. getRoot returns rootView, so code that works with any
 * LayoutBinding can reach this layout's root without knowing its type.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.subsi.views.CustomWebView;

import binding.LayoutBinding;

/** The views of fragment_webview_layout. */
public final class FragmentWebViewBinding implements LayoutBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView backArrow;
    public final CustomWebView webView;

    public FragmentWebViewBinding(LinearLayout rootView, AppCompatImageView backArrow, CustomWebView webView) {
        this.rootView = rootView;
        this.backArrow = backArrow;
        this.webView = webView;
    }

    /**
     * Declared as View, so rootView must be read directly to get the LinearLayout type.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
