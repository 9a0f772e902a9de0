/*
 * Holds one language row's views: a text, a check box and the row root. As a LayoutBinding it can
 * come from LanguageAdapter's viewHolderFactory, whose Holder keeps it and passes it to bindItem
 * on each bind.
 */
package com.application.appsrc.databinding;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

/** The views of language_item_layout. */
public final class LanguageItemLayoutBinding implements LayoutBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView countyName;
    public final AppCompatCheckBox isLanguageSelected;

    public LanguageItemLayoutBinding(ConstraintLayout rootView, AppCompatTextView countyName,
            AppCompatCheckBox isLanguageSelected) {
        this.rootView = rootView;
        this.countyName = countyName;
        this.isLanguageSelected = isLanguageSelected;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
