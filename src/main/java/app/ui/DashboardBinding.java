/*
 * Holds the dashboard layout's views as public final fields, set once in the constructor, so each
 * binding belongs to one inflated view tree. The getters add a second set of names for the same
 * objects: the tabs, the header texts, four card groups with their icons, and the list. A getter
 * and its field return the same object, so changes made through either name reach the same view.
 * Unlike the other bindings here, it does not implement LayoutBinding.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/**
 * Binds fragment_dashboard_layout. The fields carry the layout's id names (DashboardFragment); the
 * getters give the names the dashboard helpers use (tabs, header texts, icon groups, list).
 */
public final class DashboardBinding {
    /**
     * No getter or getRoot exposes the root, so callers read this field directly.
     */
    public final CoordinatorLayout root;
    public final MaterialCardView cvDashIcon1, cvDashIcon2, cvDashIcon3, cvDashIcon4;
    public final RecyclerView dashRecyclerview;
    public final AppCompatImageView ivDashIcon1, ivDashIcon2, ivDashIcon3, ivDashIcon4, ivMenuDot;
    public final NestedScrollView listScrollview;
    public final RelativeLayout rlExpenseLayout, rlNoSubscriptionLayout, rlTotalAppsLayout;
    /**
     * tvTotalAaps keeps the layout's spelling; getCountText returns it.
     */
    public final TextView tvAddMore, tvAddSubscription, tvAll, tvByCost, tvExpired, tvExpiring, tvNoApp,
            tvThisMonthExpense, tvTotalAaps, tvTotalExpense;
    public final View vCenter, vDivider;

    /**
     * Arguments must arrive in this order. Many share a type (four MaterialCardView, five
     * AppCompatImageView, ten TextView), so swapped arguments still compile and bind the wrong
     * view.
     */
    public DashboardBinding(CoordinatorLayout root, MaterialCardView cvDashIcon1, MaterialCardView cvDashIcon2,
            MaterialCardView cvDashIcon3, MaterialCardView cvDashIcon4, RecyclerView dashRecyclerview,
            AppCompatImageView ivDashIcon1, AppCompatImageView ivDashIcon2, AppCompatImageView ivDashIcon3,
            AppCompatImageView ivDashIcon4, AppCompatImageView ivMenuDot, NestedScrollView listScrollview,
            RelativeLayout rlExpenseLayout, RelativeLayout rlNoSubscriptionLayout, RelativeLayout rlTotalAppsLayout,
            TextView tvAddMore, TextView tvAddSubscription, TextView tvAll, TextView tvByCost, TextView tvExpired,
            TextView tvExpiring, TextView tvNoApp, TextView tvThisMonthExpense, TextView tvTotalAaps,
            TextView tvTotalExpense, View vCenter, View vDivider) {
        this.root = root;
        this.cvDashIcon1 = cvDashIcon1;
        this.cvDashIcon2 = cvDashIcon2;
        this.cvDashIcon3 = cvDashIcon3;
        this.cvDashIcon4 = cvDashIcon4;
        this.dashRecyclerview = dashRecyclerview;
        this.ivDashIcon1 = ivDashIcon1;
        this.ivDashIcon2 = ivDashIcon2;
        this.ivDashIcon3 = ivDashIcon3;
        this.ivDashIcon4 = ivDashIcon4;
        this.ivMenuDot = ivMenuDot;
        this.listScrollview = listScrollview;
        this.rlExpenseLayout = rlExpenseLayout;
        this.rlNoSubscriptionLayout = rlNoSubscriptionLayout;
        this.rlTotalAppsLayout = rlTotalAppsLayout;
        this.tvAddMore = tvAddMore;
        this.tvAddSubscription = tvAddSubscription;
        this.tvAll = tvAll;
        this.tvByCost = tvByCost;
        this.tvExpired = tvExpired;
        this.tvExpiring = tvExpiring;
        this.tvNoApp = tvNoApp;
        this.tvThisMonthExpense = tvThisMonthExpense;
        this.tvTotalAaps = tvTotalAaps;
        this.tvTotalExpense = tvTotalExpense;
        this.vCenter = vCenter;
        this.vDivider = vDivider;
    }

    /**
     * The tab getters return the same TextView objects as the tv fields, so styling set through
     * either name appears on both.
     */
    public TextView getAllTab() { return tvAll; }
    public TextView getExpiringTab() { return tvExpiring; }
    public TextView getExpiredTab() { return tvExpired; }
    public TextView getByCostTab() { return tvByCost; }
    /**
     * The header names map to other fields: the title is tvTotalExpense, the subtitle is
     * tvThisMonthExpense and the count is tvTotalAaps. Code that sets the title writes into the
     * total-expense view.
     */
    public TextView getTitleText() { return tvTotalExpense; }
    public TextView getSubtitleText() { return tvThisMonthExpense; }
    public TextView getCountText() { return tvTotalAaps; }
    /**
     * Groups and icons pair by number: getGroup2 and getIcon2 return cvDashIcon2 and ivDashIcon2.
     */
    public MaterialCardView getGroup1() { return cvDashIcon1; }
    public MaterialCardView getGroup2() { return cvDashIcon2; }
    public MaterialCardView getGroup3() { return cvDashIcon3; }
    public MaterialCardView getGroup4() { return cvDashIcon4; }
    public AppCompatImageView getIcon1() { return ivDashIcon1; }
    public AppCompatImageView getIcon2() { return ivDashIcon2; }
    public AppCompatImageView getIcon3() { return ivDashIcon3; }
    public AppCompatImageView getIcon4() { return ivDashIcon4; }
    /**
     * Views with no getter, such as listScrollview, the rl layouts and tvNoApp, are reached only
     * through their fields.
     */
    public RecyclerView getRecyclerView() { return dashRecyclerview; }
}
