/*
 * Packs many unrelated callbacks into one Runnable type, so a single class can carry any of them
 * to whatever runs it. These include test-suite view attachment, native-ad failure delivery,
 * latch-guarded execution, forwarding to media and job callbacks, delayed profile installation,
 * bounded queue dispatch, strict-mode penalties, typeface delivery, showing the soft keyboard and
 * serial-executor chaining. Each branch casts target and argument to the types it expects, so a
 * mismatched pair fails only when run() executes. Instances share no state.
 */
package dispatch

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.text.input.h0_2
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import fonts.FontCallbacks
import java.util.Random
import java.util.concurrent.CountDownLatch

// Runs one of several small tasks, selected by kind, on the captured target and argument.
class DispatchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Kind values without their own branch, such as 2 or anything above 16, fall into the final
     * branch, which calls loadUrl on the bridge's c with a javascript: URL built from argument.
     */
    override fun run() {
        when (kind) {
            16 -> {
                val controller = target as com.ironsource.mediationsdk.testSuite.a_2
                val activity = argument as TestSuiteActivity
                // When c is non-null, d is added into c before c is attached to the activity
                // container.
                val viewGroup = controller.c
                if (viewGroup != null) {
                    viewGroup.addView(controller.d)
                }
                activity.container.addView(controller.c)
            }
            15 -> {
                val nativeAd = target as LevelPlayNativeAd
                val error = argument as IronSourceError
                // If no listener is set, the load failure is dropped without any report.
                val listener = nativeAd.c
                if (listener != null) {
                    listener.onAdLoadFailed(nativeAd, error)
                }
            }
            14 -> {
                val runnable = argument as Runnable
                val latch = target as CountDownLatch
                // The h0_2 task for the latch is built and run only after runnable returns, so if
                // runnable throws, that latch step never happens.
                runnable.run()
                h0_2(latch, 11).run()
            }
            13 -> {
                // Kinds 13 down to 8 only cast target and argument and pass them to a static
                // method on the target's own class.
                JobInfoSchedulerService.a(target as JobInfoSchedulerService, argument as JobParameters)
            }
            12 -> {
                com.applovin.exoplayer2.m.n_2.a_2.a(
                    target as com.applovin.exoplayer2.m.n_2.a_2,
                    argument as Exception
                )
            }
            11 -> {
                com.applovin.exoplayer2.m.n_2.a_2.f(
                    target as com.applovin.exoplayer2.m.n_2.a_2,
                    argument as String
                )
            }
            10 -> {
                com.applovin.exoplayer2.m.n_2.a_2.h(
                    target as com.applovin.exoplayer2.m.n_2.a_2,
                    argument as com.applovin.exoplayer2.m.o
                )
            }
            9 -> {
                com.applovin.exoplayer2.l.w_2.a(
                    target as com.applovin.exoplayer2.l.w_2,
                    argument as com.applovin.exoplayer2.l.w_2.b_2
                )
            }
            8 -> {
                com.applovin.exoplayer2.b.g_2.a_2.g(
                    target as com.applovin.exoplayer2.b.g_2.a_2,
                    argument as String
                )
            }
            7 -> {
                val initializer = target as ProfileInstallerInitializer
                val context = argument as Context
                // On API 28 and later the main-looper handler comes from b_2.a; earlier versions
                // fall back to a plain Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28)
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                else
                    Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is always 1000, so delay lies in 0..999 and ContextTask runs
                // 5000 to 5999 ms later.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(context, 1), (delay + 5000).toLong())
            }
            6 -> {
                val dispatcher = target as androidx.lifecycle.f_2
                val runnable = argument as Runnable
                // offer returns false when d has no room; check then throws IllegalStateException
                // and dispatcher.a() is skipped.
                check(dispatcher.d.offer(runnable)) { "cannot enqueue any more runnables" }
                dispatcher.a()
            }
            5 -> {
                val fragmentName = target as String?
                val violation = argument as Violation
                // The violation is logged and then rethrown, so whatever thread runs this task
                // fails with it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation)
                throw violation
            }
            4 -> {
                val policy = target as FragmentStrictMode.b_2
                val violation = argument as Violation
                throw NullPointerException()
            }
            3 -> {
                FontCallbacks.TypefaceDispatcher.onTypefaceRetrieved(
                    target as FontCallbacks.TypefaceDispatcher,
                    argument as Typeface
                )
            }
            1 -> {
                val inputMethodManager = target as InputMethodManager
                val textInputService = argument as androidx.compose.ui.text.input.m_2
                // Flag 0 asks for the keyboard with no extra show flags, aimed at the view held in
                // a.
                inputMethodManager.showSoftInput(textInputService.a, 0)
            }
            0 -> {
                val task = target as SerialExecutor.Task
                val runnable = argument as Runnable
                // The finally block makes scheduleNext run even when runnable throws.
                try {
                    runnable.run()
                } finally {
                    task.scheduleNext()
                }
            }
            else -> {
                val bridge = target as com.ironsource.mediationsdk.testSuite.e.b_2
                val script = argument as String
                bridge.c.loadUrl("javascript:" + script)
            }
        }
    }

    /**
     * Builds a kind 14 task; note the swap, where the latch becomes target and the runnable
     * becomes argument.
     */
    constructor(runnable: Runnable, latch: CountDownLatch) : this(14, latch, runnable)
}
