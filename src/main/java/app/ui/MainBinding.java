/*
 * Holds the views of a screen that comes in two layouts, each filled by its own constructor.
 * Shared fields are typed as View or ViewGroup so either layout's widgets fit: list, for example,
 * takes a ConstraintLayout in the first layout and a RecyclerView in the second. The variant value
 * fixed by each constructor later tells getRoot which view to return.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.subsi.views.MySearchMenu;

import binding.LayoutBinding;

public final class MainBinding implements LayoutBinding {
    public final RelativeLayout root;
    public final View header;
    public final View spinner;
    public final RelativeLayout footer;
    public final ViewGroup list;
    public final ViewGroup panel;
    public final ViewGroup sheet;
    public final View searchMenu;
    // Which of the two layouts this binding was built for: 0 or 1.
    public final int variant;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView actionText;
    public final AppCompatImageView image;
    /**
     * Not final, because only the first constructor sets it; under variant 1 it stays null.
     */
    public View divider;

    public MainBinding(ConstraintLayout header, LinearLayout panel, View spinner, RelativeLayout root, View divider, ConstraintLayout list, ConstraintLayout sheet, RelativeLayout footer, LottieAnimationView searchMenu, AppCompatImageView image, AppCompatTextView subtitleText, AppCompatTextView actionText, TextView titleText){
          variant = 0;
        this.header = header;
        this.panel = panel;
        this.spinner = spinner;
        this.root = root;
        this.divider = divider;
        this.list = list;
        this.sheet = sheet;
        this.footer = footer;
        this.searchMenu = searchMenu;
        this.image = image;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.titleText = titleText;

    }

    /**
     * Builds variant 1. The imageList argument is stored as header, and there is no divider
     * argument.
     */
    public MainBinding(RelativeLayout root, AppCompatImageView image, AppCompatImageView imageList,
                       RecyclerView list, RelativeLayout footer, RelativeLayout sheet,
                       RelativeLayout panel, RelativeLayout spinner, MySearchMenu searchMenu,
                       TextView titleText, TextView subtitleText, TextView actionText) {
        variant = 1;
        this.root = root;
        this.image = image;
        this.header = imageList;
        this.list = list;
        this.footer = footer;
        this.sheet = sheet;
        this.panel = panel;
        this.spinner = spinner;
        this.searchMenu = searchMenu;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;

    }

    @Override
    public final View getRoot() {
        // Variant 0 returns header, the ConstraintLayout, rather than the root argument. Any other
        // value, which here means variant 1, returns root.
        switch (variant) {
            case 0:
                return header;
        }
        return root;
    }
}
