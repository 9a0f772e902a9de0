/*
 * Reads and writes rows of the subscription table as AppEntity objects through one RoomDatabase.
 * Writes go through the two adapters built in the constructor. insert and update each open a
 * transaction, bind the entity onto a statement from the adapter, execute it, hand the statement
 * back, and commit only if nothing threw. Each reader acquires a pooled RoomSQLiteQuery, runs it,
 * looks up all sixteen columns by name and builds AppEntity objects with the same
 * column-to-argument mapping. It then closes the cursor and releases the query in a finally. The
 * list readers differ only in their WHERE clause, while getById returns at most one entity.
 */
package app.db.apps;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;

/**
 * Implements AppDao over the single subscription table. Every method here works through the one
 * database and the two adapters held in the fields below, so none of them opens its own connection
 * or statement source.
 */
public final class SubscriptionDaoImpl implements AppDao {
    /**
     * Used by every method in this class. Readers call its query method, and writers use its
     * transaction calls and its assertNotSuspendingTransaction check.
     */
    public final RoomDatabase database;
    /**
     * Supplies both the INSERT OR REPLACE statement and its binding. Only insert uses it.
     */
    public final SubscriptionInsertionAdapter insertionAdapter;
    /**
     * Supplies both the UPDATE OR ABORT statement and its binding. Only update uses it.
     */
    public final SubscriptionUpdateAdapter updateAdapter;

    /**
     * Both adapters are built from the same RoomDatabase that is kept in the field, so the reads
     * and writes of one DAO all go to one database.
     */
    public SubscriptionDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new SubscriptionInsertionAdapter(roomDatabase);
        this.updateAdapter = new SubscriptionUpdateAdapter(roomDatabase);
    }

    /**
     * Writes one entity through the adapter's INSERT OR REPLACE. A row that clashes with an
     * existing one on a unique key replaces it rather than failing. Returns the value of
     * executeInsert, read right after binding.
     */
    @Override
    public final long insert(AppEntity appEntity) {
        // Room's check against being called from within a suspending transaction. It runs before
        // beginTransaction, so such a call throws before this method has opened anything.
        database.assertNotSuspendingTransaction();
        // Called before the try, so endTransaction in the finally only runs once this call has
        // returned.
        database.beginTransaction();
        try {
            // The statement from acquire has to go back through release on both the success path
            // and the failure path below.
            SupportSQLiteStatement statement = insertionAdapter.acquire();
            try {
                // Fills placeholders 1 to 16 from the entity's fields. A null id binds NULL for
                // the id column instead of a number.
                insertionAdapter.bind(statement, appEntity);
                // rowId is read before release and setTransactionSuccessful run. The return below
                // still passes through the finally, so endTransaction runs on success as well as
                // on failure.
                long rowId = statement.executeInsert();
                // release runs here on success and in the catch on failure, so the statement goes
                // back to the adapter exactly once either way.
                insertionAdapter.release(statement);
                // Reached only when binding and executeInsert completed without throwing. On
                // failure the catch skips setTransactionSuccessful, calls release and rethrows.
                database.setTransactionSuccessful();
                return rowId;
            } catch (Throwable th) {
                insertionAdapter.release(statement);
                // Rethrows the original Throwable unchanged, so the caller sees the bind or SQL
                // error itself. The finally then ends the transaction without the success mark,
                // which rolls it back.
                throw th;
            }
        } finally {
            // Paired with beginTransaction above. It commits when setTransactionSuccessful was
            // reached and rolls back otherwise.
            database.endTransaction();
        }
    }

    /**
     * Returns every row whose isAdded column equals 1, each as an AppEntity, in whatever order
     * SQLite yields since there is no ORDER BY. An empty table or no matching row gives an empty
     * list, not null.
     */
    @Override
    public final ArrayList getAdded() {
        // The 0 is the number of bind arguments, because this SQL has no placeholder. The query
        // object comes from Room's shared pool and is handed back in the finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscription WHERE isAdded = 1", 0);
        database.assertNotSuspendingTransaction();
        // The query runs outside any transaction of this class. The cursor is only read inside the
        // try below, so the finally always closes it.
        Cursor cursor = database.query(query);
        try {
            // Columns are located by name rather than position, so the order of columns in the
            // table does not matter. A missing column makes getColumnIndexOrThrow throw, and the
            // finally still closes the cursor and releases the query.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_amount");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_period");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_method");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "current_payment_date");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "next_payment_date");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "setup");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "expiring");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "isAdded");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "app_url");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "days_left");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_remark");
            // getCount sets the starting capacity to the number of matched rows; for example, 3
            // matching rows give an ArrayList with capacity 3.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop stops after the last. With no rows the body never runs.
            while (cursor.moveToNext()) {
                // Each nullable column is checked with isNull first and kept as null in that case,
                // instead of reading a value out of a NULL cell.
                Long id = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
                String name = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                byte[] icon = cursor.isNull(columnIndex3) ? null : cursor.getBlob(columnIndex3);
                // billing_amount and billing_period go straight into int locals with no isNull
                // check, unlike the nullable fields around them.
                int billingAmount = cursor.getInt(columnIndex4);
                int billingPeriod = cursor.getInt(columnIndex5);
                String paymentMethod = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String currentPaymentDate = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String nextPaymentDate = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                boolean isCustom = false;
                // Flags are stored as integers, and any nonzero value counts as true. So 1 gives
                // true, 0 gives false, and a stored 2 would also give true.
                boolean setup = cursor.getInt(columnIndex9) != 0;
                boolean active = cursor.getInt(columnIndex10) != 0;
                boolean expiring = cursor.getInt(columnIndex11) != 0;
                boolean isAdded = cursor.getInt(columnIndex12) != 0;
                // Follows the same rule as the flags above, written as an if. isCustom starts
                // false and becomes true only for a nonzero value.
                if (cursor.getInt(columnIndex13) != 0) {
                    isCustom = true;
                }
                // The constructor takes sixteen values in table column order. app_url, days_left
                // and payment_remark are read inline here, with days_left boxed into an Integer so
                // that a NULL stays null.
                arrayList.add(new AppEntity(id, name, icon, billingAmount, billingPeriod, paymentMethod, currentPaymentDate, nextPaymentDate, setup, active, expiring, isAdded, isCustom, cursor.isNull(columnIndex14) ? null : cursor.getString(columnIndex14), cursor.isNull(columnIndex15) ? null : Integer.valueOf(cursor.getInt(columnIndex15)), cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool. After release the query
            // must not be touched, because a later acquire may hand it out again.
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes every column of the row whose id equals appEntity.id, using UPDATE OR ABORT. The
     * order matches insert: setTransactionSuccessful is reached only after executeUpdateDelete
     * and release succeed, and endTransaction always runs.
     */
    @Override
    public final void update(AppEntity appEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            SupportSQLiteStatement statement = updateAdapter.acquire();
            try {
                updateAdapter.bind(statement, appEntity);
                // The count of changed rows is not kept. If no row has the entity's id, or the id
                // is null so that WHERE id = NULL matches nothing, nothing changes and the method
                // still returns normally.
                statement.executeUpdateDelete();
                updateAdapter.release(statement);
                database.setTransactionSuccessful();
            } catch (Throwable th) {
                // Returns the statement before rethrowing, as insert does. endTransaction then
                // rolls back, since the success mark was never set.
                updateAdapter.release(statement);
                throw th;
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns all rows with setup equal to 1, whatever their active, expiring or isAdded values.
     * The row-to-AppEntity mapping is the same as in getAdded.
     */
    @Override
    public final ArrayList getSetup() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscription WHERE setup = 1", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            // Each reader resolves the sixteen indexes again from its own cursor; no reader shares
            // them with another.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_amount");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_period");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_method");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "current_payment_date");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "next_payment_date");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "setup");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "expiring");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "isAdded");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "app_url");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "days_left");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_remark");
            // A query matching no rows gives capacity 0 and an empty list that is returned as is.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
                String name = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                byte[] icon = cursor.isNull(columnIndex3) ? null : cursor.getBlob(columnIndex3);
                int billingAmount = cursor.getInt(columnIndex4);
                int billingPeriod = cursor.getInt(columnIndex5);
                String paymentMethod = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String currentPaymentDate = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String nextPaymentDate = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                boolean isCustom = false;
                // Decoded like the other flags, but the WHERE clause admits only rows with setup =
                // 1, so this is true for every row returned here.
                boolean setup = cursor.getInt(columnIndex9) != 0;
                boolean active = cursor.getInt(columnIndex10) != 0;
                boolean expiring = cursor.getInt(columnIndex11) != 0;
                boolean isAdded = cursor.getInt(columnIndex12) != 0;
                if (cursor.getInt(columnIndex13) != 0) {
                    isCustom = true;
                }
                arrayList.add(new AppEntity(id, name, icon, billingAmount, billingPeriod, paymentMethod, currentPaymentDate, nextPaymentDate, setup, active, expiring, isAdded, isCustom, cursor.isNull(columnIndex14) ? null : cursor.getString(columnIndex14), cursor.isNull(columnIndex15) ? null : Integer.valueOf(cursor.getInt(columnIndex15)), cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16)));
            }
            return arrayList;
        } finally {
            // Runs on a normal return and on any exception thrown by the column lookups or the row
            // reads.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns rows that are set up but not active, where active = 0 and setup = 1 must both hold.
     * A row with setup = 0 appears neither here nor in getActive.
     */
    @Override
    public final ArrayList getInactive() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscription WHERE active = 0 AND setup = 1", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_amount");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_period");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_method");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "current_payment_date");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "next_payment_date");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "setup");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "expiring");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "isAdded");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "app_url");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "days_left");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_remark");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
                String name = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                byte[] icon = cursor.isNull(columnIndex3) ? null : cursor.getBlob(columnIndex3);
                int billingAmount = cursor.getInt(columnIndex4);
                int billingPeriod = cursor.getInt(columnIndex5);
                String paymentMethod = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String currentPaymentDate = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String nextPaymentDate = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                boolean isCustom = false;
                boolean setup = cursor.getInt(columnIndex9) != 0;
                // For each row returned here, active decodes to false and setup to true, since the
                // WHERE clause fixes both values.
                boolean active = cursor.getInt(columnIndex10) != 0;
                boolean expiring = cursor.getInt(columnIndex11) != 0;
                boolean isAdded = cursor.getInt(columnIndex12) != 0;
                if (cursor.getInt(columnIndex13) != 0) {
                    isCustom = true;
                }
                arrayList.add(new AppEntity(id, name, icon, billingAmount, billingPeriod, paymentMethod, currentPaymentDate, nextPaymentDate, setup, active, expiring, isAdded, isCustom, cursor.isNull(columnIndex14) ? null : cursor.getString(columnIndex14), cursor.isNull(columnIndex15) ? null : Integer.valueOf(cursor.getInt(columnIndex15)), cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16)));
            }
            return arrayList;
        } finally {
            // Same cleanup order as the other readers: the cursor is closed first, then the query
            // is released.
            cursor.close();
            query.release();
        }
    }

    /**
     * Looks up one row by id and returns it as an AppEntity, or null when no row has that id.
     */
    @Override
    public final AppEntity getById(long appId) {
        // The 1 reserves one bind argument, for the single placeholder in this SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscription WHERE id = ?", 1);
        // Index 1 fills the single ? in the SQL above. For example, appId = 42 gives WHERE id = 42.
        query.bindLong(1, appId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_amount");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_period");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_method");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "current_payment_date");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "next_payment_date");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "setup");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "expiring");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "isAdded");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "app_url");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "days_left");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_remark");
            // Stays null unless moveToFirst finds a row. That is how a missing id becomes a null
            // return rather than an exception.
            AppEntity appEntity = null;
            // Declared outside the if and set only when payment_remark is not NULL. It is
            // therefore null both for a NULL column and when no row exists.
            String paymentRemark = null;
            // Only the first row is read, and any further rows the cursor holds are ignored.
            if (cursor.moveToFirst()) {
                Long id = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
                String name = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                byte[] icon = cursor.isNull(columnIndex3) ? null : cursor.getBlob(columnIndex3);
                int billingAmount = cursor.getInt(columnIndex4);
                int billingPeriod = cursor.getInt(columnIndex5);
                String paymentMethod = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String currentPaymentDate = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String nextPaymentDate = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                boolean setup = cursor.getInt(columnIndex9) != 0;
                boolean active = cursor.getInt(columnIndex10) != 0;
                boolean expiring = cursor.getInt(columnIndex11) != 0;
                boolean isAdded = cursor.getInt(columnIndex12) != 0;
                // Decoded directly with != 0 here, which gives the same result as the if form used
                // in the list readers.
                boolean isCustom = cursor.getInt(columnIndex13) != 0;
                String appUrl = cursor.isNull(columnIndex14) ? null : cursor.getString(columnIndex14);
                Integer daysLeft = cursor.isNull(columnIndex15) ? null : Integer.valueOf(cursor.getInt(columnIndex15));
                if (!cursor.isNull(columnIndex16)) {
                    paymentRemark = cursor.getString(columnIndex16);
                }
                appEntity = new AppEntity(id, name, icon, billingAmount, billingPeriod, paymentMethod, currentPaymentDate, nextPaymentDate, setup, active, expiring, isAdded, isCustom, appUrl, daysLeft, paymentRemark);
            }
            return appEntity;
        } finally {
            // Closes the cursor and releases the query on both the null and the non-null return,
            // as well as on an exception.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns rows with active = 1 and setup = 1. Together with getInactive it splits the set-up
     * rows by whether active is 1 or 0.
     */
    @Override
    public final ArrayList getActive() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscription WHERE active = 1 AND setup = 1", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_amount");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_period");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_method");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "current_payment_date");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "next_payment_date");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "setup");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "expiring");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "isAdded");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "app_url");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "days_left");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_remark");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
                String name = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                byte[] icon = cursor.isNull(columnIndex3) ? null : cursor.getBlob(columnIndex3);
                int billingAmount = cursor.getInt(columnIndex4);
                int billingPeriod = cursor.getInt(columnIndex5);
                String paymentMethod = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String currentPaymentDate = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String nextPaymentDate = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                boolean isCustom = false;
                boolean setup = cursor.getInt(columnIndex9) != 0;
                // Always true for the rows returned, since the WHERE clause keeps only active = 1.
                boolean active = cursor.getInt(columnIndex10) != 0;
                boolean expiring = cursor.getInt(columnIndex11) != 0;
                boolean isAdded = cursor.getInt(columnIndex12) != 0;
                if (cursor.getInt(columnIndex13) != 0) {
                    isCustom = true;
                }
                arrayList.add(new AppEntity(id, name, icon, billingAmount, billingPeriod, paymentMethod, currentPaymentDate, nextPaymentDate, setup, active, expiring, isAdded, isCustom, cursor.isNull(columnIndex14) ? null : cursor.getString(columnIndex14), cursor.isNull(columnIndex15) ? null : Integer.valueOf(cursor.getInt(columnIndex15)), cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns set-up rows whose expiring column equals 1, regardless of active. So an expiring row
     * with active = 0 shows up both here and in getInactive.
     */
    @Override
    public final ArrayList getExpiring() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscription WHERE expiring = 1 AND setup = 1", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_amount");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_period");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_method");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "current_payment_date");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "next_payment_date");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "setup");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "expiring");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "isAdded");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "app_url");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "days_left");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_remark");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
                String name = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                byte[] icon = cursor.isNull(columnIndex3) ? null : cursor.getBlob(columnIndex3);
                int billingAmount = cursor.getInt(columnIndex4);
                int billingPeriod = cursor.getInt(columnIndex5);
                String paymentMethod = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String currentPaymentDate = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String nextPaymentDate = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                boolean isCustom = false;
                boolean setup = cursor.getInt(columnIndex9) != 0;
                boolean active = cursor.getInt(columnIndex10) != 0;
                // Decodes to true for each returned row because of the expiring = 1 filter.
                boolean expiring = cursor.getInt(columnIndex11) != 0;
                boolean isAdded = cursor.getInt(columnIndex12) != 0;
                if (cursor.getInt(columnIndex13) != 0) {
                    isCustom = true;
                }
                arrayList.add(new AppEntity(id, name, icon, billingAmount, billingPeriod, paymentMethod, currentPaymentDate, nextPaymentDate, setup, active, expiring, isAdded, isCustom, cursor.isNull(columnIndex14) ? null : cursor.getString(columnIndex14), cursor.isNull(columnIndex15) ? null : Integer.valueOf(cursor.getInt(columnIndex15)), cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns every row in the table, with no filter and no ORDER BY, so the order is whatever
     * SQLite yields. An empty table gives an empty list.
     */
    @Override
    public final ArrayList getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscription", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_amount");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "billing_period");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_method");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "current_payment_date");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "next_payment_date");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "setup");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "expiring");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "isAdded");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "app_url");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "days_left");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "payment_remark");
            // The capacity equals the table's row count at the time of the query.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
                String name = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                byte[] icon = cursor.isNull(columnIndex3) ? null : cursor.getBlob(columnIndex3);
                int billingAmount = cursor.getInt(columnIndex4);
                int billingPeriod = cursor.getInt(columnIndex5);
                String paymentMethod = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String currentPaymentDate = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String nextPaymentDate = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                boolean isCustom = false;
                boolean setup = cursor.getInt(columnIndex9) != 0;
                boolean active = cursor.getInt(columnIndex10) != 0;
                boolean expiring = cursor.getInt(columnIndex11) != 0;
                boolean isAdded = cursor.getInt(columnIndex12) != 0;
                if (cursor.getInt(columnIndex13) != 0) {
                    isCustom = true;
                }
                arrayList.add(new AppEntity(id, name, icon, billingAmount, billingPeriod, paymentMethod, currentPaymentDate, nextPaymentDate, setup, active, expiring, isAdded, isCustom, cursor.isNull(columnIndex14) ? null : cursor.getString(columnIndex14), cursor.isNull(columnIndex15) ? null : Integer.valueOf(cursor.getInt(columnIndex15)), cursor.isNull(columnIndex16) ? null : cursor.getString(columnIndex16)));
            }
            return arrayList;
        } finally {
            // Same cleanup order as the other readers: the cursor is closed first, then the query
            // is released.
            cursor.close();
            query.release();
        }
    }
}
