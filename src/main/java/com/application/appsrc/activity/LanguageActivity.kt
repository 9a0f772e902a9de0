/*
 * Lets the user pick one of the languages from getLanguages in a RecyclerView and apply it. The
 * current choice is kept in two places: each LanguageItem's selected flag and the activity's
 * selectedPosition. Row clicks go to LanguageItemClickListener, which moves that selection. The
 * back arrow and select button go to LanguageActionClickListener, which reads these public fields
 * and calls setAppLanguage. The "come_from" extra decides whether applying finishes with a result
 * or restarts the app.
 */
package com.application.appsrc.activity

import adapter.LanguageAdapter
import callbacks.AdCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.subsi.ui.activities.BaseActivity
import com.application.appsrc.databinding.ActivityLanguageBinding
import com.application.appsrc.databinding.LanguageItemLayoutBinding
import com.application.appsrc.utils.getLanguages
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.adshandler.AHandler
import androidx.viewbinding.ViewBindings
import model.LanguageItem
import prefs.FirstTimeStore

class LanguageActivity : BaseActivity(), AdCallback {
    /**
     * Built by hand in onCreate instead of through an inflate helper, and reused if already set.
     */
    var binding: ActivityLanguageBinding? = null
    var preferenceHelper: FirstTimeStore? = null
    /**
     * True when launched with "come_from". The back arrow is then hidden and applying a language
     * returns a result instead of restarting.
     */
    var cameFrom: Boolean = false
    var languages: ArrayList<LanguageItem>? = null
    var adapter: LanguageAdapter<LanguageItem>? = null
    /**
     * Index into languages of the highlighted row. It stays -1 until onCreate reads the saved
     * position.
     */
    var selectedPosition = -1

    companion object{
        /**
         * Fallback index when no position was saved, which is English, the first entry of
         * getLanguages.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun onBackPressed() {
        setResult(RESULT_OK, intent)
        this.finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each required child is looked up by ID, and a missing one throws with its resource name.
        // The container, title layout, toolbar and title views are checked but never passed to the
        // binding.
        if (binding == null) {
            val view = layoutInflater.inflate(R.layout.activity_language, null, false)
            val addHolder = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.add_holder)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.add_holder)}"
                )
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.container)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(
                        R.id.container
                    )}"
                )
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.divider)}"
                )
            val backArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back_arrow)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.iv_back_arrow)}"
                )
            val languageRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.language_recycler_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.language_recycler_view)}"
                )
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_title_layout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.rl_title_layout)}"
                )
            val selectLanguage = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.select_language)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.select_language)}"
                )
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbar)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(
                        R.id.toolbar
                    )}"
                )
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.tv_title)}"
                )
            // Only the root, ad holder, divider, back arrow, list and select button go into the
            // binding.
            binding = ActivityLanguageBinding(
                view as ConstraintLayout,
                addHolder, divider, backArrow, languageRecyclerView, selectLanguage
            )
        }
        setContentView(binding?.root)
        // Read on every onCreate, so each launch can choose the finish-with-result path or the
        // restart path.
        cameFrom = intent.getBooleanExtra("come_from", false)
        if (preferenceHelper == null) {
            preferenceHelper = FirstTimeStore(this)
        }
        // Records that the language page has been shown. commit writes synchronously before the
        // screen continues.
        preferenceHelper?.let {
            it.editor.putBoolean("key_language_page_shown", true)
            it.editor.commit()
        }
        if (adapter == null) {
            adapter = LanguageAdapter()
        }
        binding?.let { b->
            if(cameFrom){
                b.backArrow.visibility  = View.GONE
            }else{
                b.backArrow.visibility = View.VISIBLE
            }
            // A fresh list is built on each call, and only the saved position is flagged. For
            // example, a stored 3 marks French, because the order is English 0, Arabic 1, Dutch 2,
            // French 3.
            languages = preferenceHelper?.let {
                val sharedPreference = it.preferences
                selectedPosition = sharedPreference.getInt("key_selected_language_position", DEFAULT_INDEX)
                val languagesList = getLanguages()
                languagesList[selectedPosition].selected = true
                languagesList
            }
            adapter?.let { languageAdapter ->
                languageAdapter.items = languages
                // Builds each row binding the same way as the screen: it inflates the item layout
                // and requires the name text and checkbox.
                languageAdapter.viewHolderFactory = { parent, viewType ->
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.language_item_layout, parent, false)
                    val countyName: AppCompatTextView =
                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.county_name) ?: throw NullPointerException(
                            "Missing required view with ID: ${view.resources.getResourceName(
                                R.id.county_name
                            )}"
                        )
                    val isLanguageSelected: AppCompatCheckBox =
                        ViewBindings.findChildViewById<AppCompatCheckBox>(view, R.id.is_language_selected) ?: throw NullPointerException(
                            "Missing required view with ID: ${view.resources.getResourceName(R.id.is_language_selected)}"
                        )

                    LanguageItemLayoutBinding(
                        view as ConstraintLayout,
                        countyName, isLanguageSelected
                    )
                }
                // The checked state comes only from the item's flag. Selection changes arrive
                // through the row click, not the checkbox.
                languageAdapter.bindItem = { l: LanguageItem, pos: Int, itemBinding ->
                    val vh = itemBinding as LanguageItemLayoutBinding
                    vh.countyName.text = l.name
                    vh.isLanguageSelected.isChecked = l.selected
                    vh.isLanguageSelected.setOnCheckedChangeListener(null)
                    vh.root.setOnClickListener(LanguageItemClickListener(this, pos))
                }
                b.languageRecyclerView.adapter = languageAdapter
            }

            // Type 1 applies the highlighted language and type 0 just closes; any value other than
            // 0 takes the apply path.
            b.selectLanguage.setOnClickListener(LanguageActionClickListener(this, 1))
            b.backArrow.setOnClickListener(LanguageActionClickListener(this, 0))
        }


        // set ad on banner view
        binding?.addHolder
            ?.addView(AHandler.getInstance().getBannerHeader(this, this))
    }

    /**
     * These ad callbacks are required by AdCallback, but this screen takes no action on them.
     */
    override fun onAdFinished() {

    }

    override fun onAdSkipped() {

    }

}
