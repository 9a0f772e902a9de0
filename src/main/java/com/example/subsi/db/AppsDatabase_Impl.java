/*
 * Implements the Room database for a single table of subscriptions. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, validates and opens that table, and hands it to
 * the configured SQLite helper factory. Room drives the delegate: it creates the schema on first
 * use, checks it against the expected TableInfo, and runs onOpen last. onOpen stores the open
 * database and starts invalidation tracking. getDao lazily builds one DAO that shares this
 * database, and clearAllTables empties the table in one transaction.
 */
package com.example.subsi.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.db.apps.AppDao;
import app.db.apps.SubscriptionDaoImpl;

import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Room database over the single `subscription` table. The schema lives in three places: the CREATE
 * TABLE statement, the validation map in onValidateSchema and the identity hash. All three must change together.
 */
public final class AppsDatabase_Impl extends AppsDatabase {
    /**
     * Created on first call to getDao and reused after that. It is volatile so a thread on the
     * lock-free path sees a fully built DAO.
     */
    public volatile SubscriptionDaoImpl subscriptionDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only the subscription table is tracked; the two empty maps mean there are no shadow
        // tables and no views to watch.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "subscription");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 8 is what Room compares with the stored version to decide whether
        // migrations must run.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column types and NOT NULL flags here must match the TableInfo map in
                // onValidateSchema, or even a freshly created database fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscription` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `icon` BLOB, `billing_amount` INTEGER NOT NULL, `billing_period` INTEGER NOT NULL, `payment_method` TEXT NOT NULL, `current_payment_date` TEXT NOT NULL, `next_payment_date` TEXT NOT NULL, `setup` INTEGER NOT NULL, `active` INTEGER NOT NULL, `expiring` INTEGER NOT NULL, `isAdded` INTEGER NOT NULL, `isCustom` INTEGER NOT NULL, `app_url` TEXT, `days_left` INTEGER, `payment_remark` TEXT)");
                // room_master_table holds one row with a fixed id, and INSERT OR REPLACE keeps it
                // at one row; its identity_hash must equal the first hash passed to RoomOpenHelper
                // below or Room rejects the file on open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'759e574e0dba16b90f9f32b98a604fd8\')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // This discards every stored subscription.
                db.execSQL("DROP TABLE IF EXISTS `subscription`");
                // Every registered callback is told about the destructive migration; a null list
                // means none were registered.
                List<RoomDatabase.Callback> callbacks = AppsDatabase_Impl.this.mCallbacks;
                if(callbacks != null) {
                    for(int i = 0; i < callbacks.size(); ++i) {
                        AppsDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> callbacks = AppsDatabase_Impl.this.mCallbacks;
                if(callbacks != null) {
                    for(int i = 0; i < callbacks.size(); ++i) {
                        AppsDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stored before internalInitInvalidationTracker and before each callback's onOpen
                // runs.
                AppsDatabase_Impl.this.mDatabase = db;
                // The invalidation tracker needs the open database, so it is set up here before
                // callbacks can run queries.
                AppsDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> callbacks = AppsDatabase_Impl.this.mCallbacks;
                if(callbacks != null) {
                    for(int i = 0; i < callbacks.size(); ++i) {
                        AppsDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's FTS sync triggers are dropped before any migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column is (name, type, notNull, primaryKeyPosition, default, createdFrom).
                // id is the only key column, at position 1, and is not flagged NOT NULL because
                // the CREATE statement does not declare it so.
                HashMap columns = new HashMap(16);
                columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
                columns.put("billing_amount", new TableInfo.Column("billing_amount", "INTEGER", true, 0, null, 1));
                columns.put("billing_period", new TableInfo.Column("billing_period", "INTEGER", true, 0, null, 1));
                columns.put("payment_method", new TableInfo.Column("payment_method", "TEXT", true, 0, null, 1));
                columns.put("current_payment_date", new TableInfo.Column("current_payment_date", "TEXT", true, 0, null, 1));
                columns.put("next_payment_date", new TableInfo.Column("next_payment_date", "TEXT", true, 0, null, 1));
                columns.put("setup", new TableInfo.Column("setup", "INTEGER", true, 0, null, 1));
                columns.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                columns.put("expiring", new TableInfo.Column("expiring", "INTEGER", true, 0, null, 1));
                columns.put("isAdded", new TableInfo.Column("isAdded", "INTEGER", true, 0, null, 1));
                columns.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, 1));
                columns.put("app_url", new TableInfo.Column("app_url", "TEXT", false, 0, null, 1));
                columns.put("days_left", new TableInfo.Column("days_left", "INTEGER", false, 0, null, 1));
                columns.put("payment_remark", new TableInfo.Column("payment_remark", "TEXT", false, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected, so an index
                // added to the table without updating this set makes validation fail.
                TableInfo expected = new TableInfo("subscription", columns, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(db, "subscription");
                // Any difference in a column's name, type, nullability or key position makes the
                // result invalid, and Room stops the open with the expected-versus-found message
                // below.
                if(expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "subscription(com.example.subsi.db.entity.Apps).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "759e574e0dba16b90f9f32b98a604fd8", "85d69f8477587449596ba9bf3093912d");
        Context context = configuration.context;
        String name = configuration.name;
        // A context is required to build the helper configuration, so a missing one fails here
        // before any database file is touched.
        if(context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The factory builds the real SQLite helper with openHelper as its callback, so the
        // delegate above runs when the database is created, upgraded or opened.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    @Override
    public final void clearAllTables() {
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the delete back, so rows are either all removed or all kept.
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `subscription`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final AppDao getDao() {
        // Fast path without locking once the DAO exists; the check inside the lock stops two
        // threads that both saw null from building two DAOs.
        if(this.subscriptionDao != null) {
            return this.subscriptionDao;
        }
        synchronized(this) {
            if(this.subscriptionDao == null) {
                this.subscriptionDao = new SubscriptionDaoImpl(this);
            }
            return this.subscriptionDao;
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // AppDao needs no type converters, so it maps to an empty list.
        HashMap converters = new HashMap();
        converters.put(AppDao.class, Collections.emptyList());
        return converters;
    }
}
