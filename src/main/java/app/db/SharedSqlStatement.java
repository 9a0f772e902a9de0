package app.db;

import androidx.room.RoomDatabase;

import c2.e_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shares one compiled statement among callers; inUse marks whether the cached one is handed out.
 */
public abstract class SharedSqlStatement {
    public final RoomDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile e_2 statement;

    public SharedSqlStatement(RoomDatabase database) {
        this.database = database;
    }


    /**
     * Called on every compile, so it can run many times and must give the same SQL each time.
     */
    public abstract String createQuery();

    // Hands out the cached statement when it is free; otherwise compiles a fresh one.
    public final e_2 acquire() {
        database.assertNotMainThread();
        e_2 statement = null;
        // Only the caller that flips inUse gets the cached statement; concurrent callers get a
        // separate, uncached statement.
        if (inUse.compareAndSet(false, true)) {
            if (this.statement == null) {
                String sql = createQuery();
                RoomDatabase d = database;
                this.statement = new e_2(d.compileStatement(sql));
            }
            return this.statement;
        } else {
            String sql = createQuery();
            RoomDatabase d = database;
            statement = new e_2(d.compileStatement(sql));
            return statement;
        }
    }

    public final void release(e_2 statement) {
        // Only releasing the cached instance frees it; passing an uncached statement leaves inUse
        // unchanged.
        if (statement == this.statement) {
            inUse.set(false);
        }
    }

}
