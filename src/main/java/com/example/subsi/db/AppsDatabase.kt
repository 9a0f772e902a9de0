/*
 * Room database exposing an AppDao, with a settable, companion-held shared instance.
 */
package com.example.subsi.db

import androidx.room.RoomDatabase
import app.db.apps.AppDao

abstract class AppsDatabase: RoomDatabase() {
    abstract fun getDao(): AppDao

    companion object {
        var instance: AppsDatabase? = null
    }
}
