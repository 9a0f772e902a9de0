package app.db;

import androidx.room.RoomDatabase;

import c2.e_2;

/**
 * Room's EntityInsertionAdapter / EntityDeletionOrUpdateAdapter under the names the adapters and
 * the DAO use: a = acquire, c = release, d = bind, b = createQuery.
 */
public abstract class d_2 extends SharedSqlStatement {
    public d_2(RoomDatabase database) {
        super(database);
    }

    public abstract void d(e_2 statement, Object entity);

    public abstract String b();

    @Override
    public final String createQuery() {
        return b();
    }

    public final e_2 a() {
        return acquire();
    }

    public final void c(e_2 statement) {
        release(statement);
    }
}
