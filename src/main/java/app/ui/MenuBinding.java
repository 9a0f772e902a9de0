package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import binding.LayoutBinding;

/**
 * Binds a menu of nine rows, three labels and an icon, rooted at header.
 */
public final class MenuBinding implements LayoutBinding {
    public final RelativeLayout rowEight;

    public final RelativeLayout rowFive;

    public final RelativeLayout rowFour;

    public final RelativeLayout rowNine;

    public final TextView labelOne;

    public final TextView labelThree;

    public final TextView labelTwo;

    public final AppCompatImageView icon;

    public final RelativeLayout header;
    public final RelativeLayout rowOne;

    public final RelativeLayout rowSeven;

    public final RelativeLayout rowSix;

    public final RelativeLayout rowThree;

    public final RelativeLayout rowTwo;

    /**
     * Arguments are positional and most share the type RelativeLayout, so swapping two rows or
     * labels still compiles and binds the wrong view; follow this parameter order, not the field
     * order.
     */
    public MenuBinding(RelativeLayout header, AppCompatImageView icon, RelativeLayout rowOne,
            RelativeLayout rowTwo, RelativeLayout rowThree, RelativeLayout rowFour,
            RelativeLayout rowFive, RelativeLayout rowSix, RelativeLayout rowSeven,
            RelativeLayout rowEight, RelativeLayout rowNine, TextView labelOne,
            TextView labelTwo, TextView labelThree) {
        this.header = header;
        this.icon = icon;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @Override
    public final View getRoot() {
        // The header layout doubles as the root view.
        return header;
    }

}
