/*
 * Keeps direct references to the side menu's views so callers can reach them without lookups. The
 * constructor takes the views in a fixed order, and getRoot returns the header container.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import binding.LayoutBinding;

/**
 * Binds the side menu of nine rows, three labels and the close icon, rooted at header.
 */
public final class MenuBinding implements LayoutBinding {
    public final RelativeLayout rlSetNotification;

    public final RelativeLayout rlFeedback;

    public final RelativeLayout rlExit;

    public final RelativeLayout rlShareApp;

    public final TextView tvCurrency;

    public final TextView tvUpgradeToPro;

    public final TextView tvLanguage;

    public final AppCompatImageView ivCross;

    /**
     * The menu's outer container and the view getRoot returns; it is not one of the rows.
     */
    public final RelativeLayout header;
    public final RelativeLayout rlAboutUs;

    public final RelativeLayout rlRateApp;

    public final RelativeLayout rlMoreApp;

    public final RelativeLayout rlChooseCurrency;

    public final RelativeLayout rlChangeLang;

    /**
     * Parameters run header, close icon, the rows in alphabetical order, then the labels, which is
     * not the field order. Nine RelativeLayout parameters sit side by side, so swapping two still
     * compiles and binds the wrong row.
     */
    public MenuBinding(RelativeLayout header, AppCompatImageView ivCross, RelativeLayout rlAboutUs,
            RelativeLayout rlChangeLang, RelativeLayout rlChooseCurrency, RelativeLayout rlExit,
            RelativeLayout rlFeedback, RelativeLayout rlMoreApp, RelativeLayout rlRateApp,
            RelativeLayout rlSetNotification, RelativeLayout rlShareApp, TextView tvCurrency,
            TextView tvLanguage, TextView tvUpgradeToPro) {
        this.header = header;
        this.ivCross = ivCross;
        this.rlAboutUs = rlAboutUs;
        this.rlChangeLang = rlChangeLang;
        this.rlChooseCurrency = rlChooseCurrency;
        this.rlExit = rlExit;
        this.rlFeedback = rlFeedback;
        this.rlMoreApp = rlMoreApp;
        this.rlRateApp = rlRateApp;
        this.rlSetNotification = rlSetNotification;
        this.rlShareApp = rlShareApp;
        this.tvCurrency = tvCurrency;
        this.tvLanguage = tvLanguage;
        this.tvUpgradeToPro = tvUpgradeToPro;
    }

    @Override
    public final View getRoot() {
        return header;
    }

}
