/*
 * Holds the language screen's views as final fields set in the constructor. getRoot narrows
 * LayoutBinding's View return type to ConstraintLayout, a covariant return that Java allows.
 * Callers holding this type get the layout type directly, while generic code still sees a View.
 */
package com.application.appsrc.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

/** The views of activity_language. */
public final class ActivityLanguageBinding implements LayoutBinding {
    public final ConstraintLayout rootView;
    public final LinearLayoutCompat addHolder;
    public final View divider;
    public final AppCompatImageView backArrow;
    public final RecyclerView languageRecyclerView;
    public final LinearLayoutCompat selectLanguage;

    /**
     * Arguments follow the field order; addHolder and selectLanguage share the LinearLayoutCompat
     * type, so swapping them compiles and binds the wrong view.
     */
    public ActivityLanguageBinding(ConstraintLayout rootView, LinearLayoutCompat addHolder, View divider,
            AppCompatImageView backArrow, RecyclerView languageRecyclerView, LinearLayoutCompat selectLanguage) {
        this.rootView = rootView;
        this.addHolder = addHolder;
        this.divider = divider;
        this.backArrow = backArrow;
        this.languageRecyclerView = languageRecyclerView;
        this.selectLanguage = selectLanguage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
