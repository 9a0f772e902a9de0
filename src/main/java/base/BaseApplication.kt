package base

import android.app.Application

/** The application base: MainApplication's startup work runs from onCreate here. */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
