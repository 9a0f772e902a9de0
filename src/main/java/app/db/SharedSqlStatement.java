/*
 * Lets callers share one compiled SQL statement from a Room database. Subclasses supply the SQL
 * through createQuery. acquire lends the cached statement to one caller at a time and compiles it
 * on first use, and release frees it again. Callers pass back to release the statement acquire
 * gave them.
 */
package app.db;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSqlStatement {
    public final RoomDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement statement;

    public SharedSqlStatement(RoomDatabase database) {
        this.database = database;
    }


    public abstract String createQuery();

    // Hands out the cached statement when it is free; otherwise compiles a fresh one.
    public final SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        // compareAndSet lets only one thread win the cached statement; a loser gets its own
        // compiled copy.
        if (inUse.compareAndSet(false, true)) {
            if (this.statement == null) {
                String sql = createQuery();
                this.statement = database.compileStatement(sql);
            }
            return this.statement;
        } else {
            String sql = createQuery();
            return database.compileStatement(sql);
        }
    }

    public final void release(SupportSQLiteStatement statement) {
        // A statement from the fallback branch is not the cached one, so releasing it leaves the
        // flag alone.
        if (statement == this.statement) {
            inUse.set(false);
        }
    }

}
