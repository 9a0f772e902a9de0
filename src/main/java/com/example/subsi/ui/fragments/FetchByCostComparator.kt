/*
 * Orders subscriptions by ascending billing amount, taking the difference of the two amounts as
 * the result.
 */
package com.example.subsi.ui.fragments

import app.db.apps.AppEntity

object FetchByCostComparator: Comparator<AppEntity> {

    override fun compare(o1: AppEntity, o2: AppEntity): Int {
        return o1.billingAmount - o2.billingAmount
    }
}
