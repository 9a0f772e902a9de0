/*
 * Application subclass whose onCreate only defers to BaseApplication's startup.
 */
package com.example.subsi

import base.BaseApplication

class MainApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
