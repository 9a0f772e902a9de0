/*
 * Drives the whole app under Robolectric from a script of taps. run splits the taps property into
 * launches; each launch opens the launcher intent and then loops: settle, print the top screen,
 * tap. The loop ends when the taps run out or the stack empties. screens is a back stack of
 * activity controllers shared by open, settle and run. open pushes a screen; settle closes
 * finished screens, delivers their results to the parent recorded in callers, and resumes whatever
 * is left on top. settle must run before the top screen is read, because starts and finishes only
 * show up when it drains the main looper.
 */
package com.example.subsi

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Starts the app as Android does: the manifest's Application and launcher activity, under
 * Robolectric. Prints what each screen shows, and taps the views named in -Dtaps (their visible
 * text, comma-separated; "back" presses back) whenever the screen on top waits. Each ";" in
 * -Dtaps ends a launch and starts the next one as a new process of the app would.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Oldest first; the last entry is the screen that is printed and tapped.
     */
    private val screens = ArrayList<ActivityController<out Activity>>()
    /** The activities started for a result: child -> (parent, request). */
    private val callers = HashMap<Activity, Pair<Activity, Intent>>()
    /**
     * Toasts already printed, compared with Robolectric's running total so that each toast prints
     * once; it is never reset between launches.
     */
    private var toasts = 0

    @Test
    fun run() {
        System.getProperty("taps", "Start,I accept the,Start,Done;Close").split(";").forEachIndexed { run, group ->
            val taps = ArrayDeque(group.split(",").filter { it.isNotBlank() })
            println("== launch ${run + 1}")
            // Later launches run the Application's onCreate again, as a new process would; the
            // first launch relies on Robolectric having created it already.
            if (run > 0) app.onCreate()
            // The manifest's launcher intent; the double bang stops the run if the package
            // declares none.
            open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            while (true) {
                settle()
                // An empty stack ends the launch even when taps are left.
                val top = screens.lastOrNull()?.get() ?: break
                println("-- ${top.javaClass.simpleName} shows: ${texts(top)}")
                // With no taps left, the launch ends after the last screen has been printed.
                val tap = taps.removeFirstOrNull() ?: break
                println(">> tap $tap")
                // A view that is not found only prints a note, and the loop settles and goes on.
                if (tap == "back") top.onBackPressed() else find(top, tap)?.performClick() ?: println("   (no '$tap' on screen)")
            }
            // Newest first; runCatching keeps one failing lifecycle call from stopping the rest.
            screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
            screens.clear()
        }
    }

    private fun open(intent: Intent) {
        // An intent with no explicit component, such as a chooser or a link, is only printed and
        // never built.
        val name = intent.component?.className ?: return println("   (opens outside the app: $intent)")
        // CLEAR_TASK destroys the whole stack before the new screen is pushed.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) screens.forEach { runCatching { it.pause().stop().destroy() } }.also { screens.clear() }
        val parent = screens.lastOrNull()?.get()
        // A pending startActivityForResult on the parent is read here so that its result can be
        // delivered when the child finishes.
        val forResult = parent?.let { shadowOf(it).nextStartedActivityForResult }
        // A finishing parent is not paused here; settle closes it.
        parent?.takeIf { !it.isFinishing }?.let { screens.last().pause().stop() }
        // setup runs create, start, postCreate, resume and visible, so the new screen is on top
        // and showing.
        val screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup()
        if (forResult != null) callers[screen.get()] = parent to forResult.intent
        screens += screen
        println("-- ${screen.get().javaClass.simpleName} opens")
    }

    /** Runs the clock until nothing starts or finishes for 11 s. */
    private fun settle() {
        var quiet = 0
        // Each pass moves the clock one second, so 11 quiet passes give the 11 s; any start or
        // finish resets the count to 0.
        while (quiet < 11) {
            // Real sleep lets background threads post back to the main looper before it is
            // drained.
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowToast.shownToastCount().takeIf { it > toasts }?.let { toasts = it; println("   toast: ${ShadowToast.getTextOfLatestToast()}") }
            // Only one started intent is taken per pass; any later one is picked up on the next
            // pass, because this one resets quiet.
            val started = shadowOf(app).nextStartedActivity
            val finished = screens.filter { it.get().isFinishing }
            finished.forEach { done ->
                screens.remove(done)
                // A child started for a result hands its code and data to the parent before it is
                // destroyed.
                callers.remove(done.get())?.let { (parent, request) ->
                    shadowOf(parent).receiveResult(request, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
                }
                runCatching { done.pause().stop().destroy() }
                println("-- ${done.get().javaClass.simpleName} closes")
            }
            // When screens closed and nothing new started, the screen now on top is restarted and
            // resumed, as returning to it would be.
            if (finished.isNotEmpty() && started == null) screens.lastOrNull()?.let { runCatching { it.restart().resume() } }
            if (started != null) open(started)
            quiet = if (started != null || finished.isNotEmpty()) 0 else quiet + 1
        }
    }

    /**
     * Dialogs are matched by their unwrapped context, so a dialog belonging to a lower screen is
     * left out.
     */
    private fun views(activity: Activity): List<View> =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing && host(it.context) == activity }.map { it.window!!.decorView }).flatMap { all(it) }

    /**
     * Peels off ContextWrapper layers and stops at the first Activity, because a dialog's context
     * can wrap its activity.
     */
    private fun host(context: Context): Context = if (context is ContextWrapper && context !is Activity) host(context.baseContext) else context

    /**
     * Depth-first with each parent before its children, so the outermost match comes first.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Checkboxes are kept even without text and marked [x] or [ ] by state; other blank text views
     * are dropped.
     */
    private fun texts(activity: Activity) = views(activity).filterIsInstance<TextView>().filter { it.isShown && (it.text.isNotBlank() || it is CheckBox) }
        .joinToString(" | ") { ((if (it is CheckBox) if (it.isChecked) "[x] " else "[ ] " else "") + it.text).trim() }

    /** The shown view with this text or description, or its nearest clickable parent. */
    private fun find(activity: Activity, text: String): View? {
        // Only an exact match on the whole string counts; a view that is not a TextView is
        // compared by its content description.
        var view: View? = views(activity).firstOrNull { it.isShown && ((it as? TextView)?.text?.toString() ?: it.contentDescription?.toString()) == text }
        // Climbs to the nearest clickable ancestor, so tapping a label clicks its row; returns
        // null if no ancestor is clickable.
        while (view != null && !view.isClickable) view = view.parent as? View
        return view
    }
}
