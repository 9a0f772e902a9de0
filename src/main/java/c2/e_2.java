package c2;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * SupportSQLiteStatement under the names the adapters and the DAO call: T = bindNull,
 * x = bindLong, k = bindString, D = bindBlob, n0 = executeInsert, m = executeUpdateDelete.
 */
public final class e_2 {
    public final SupportSQLiteStatement statement;

    public e_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void T(int index) { statement.bindNull(index); }

    public void x(int index, long value) { statement.bindLong(index, value); }

    public void k(int index, String value) { statement.bindString(index, value); }

    public void D(int index, byte[] value) { statement.bindBlob(index, value); }

    public long n0() { return statement.executeInsert(); }

    public int m() { return statement.executeUpdateDelete(); }
}
