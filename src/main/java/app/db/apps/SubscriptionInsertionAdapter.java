/*
 * Turns one AppEntity into the values of an INSERT OR REPLACE into the subscription table. The
 * DAO's insert takes a statement from this adapter, calls bind with the entity, executes it and
 * hands the statement back. createQuery returns the SQL whose placeholders bind fills. Each call
 * to bind sets all sixteen placeholders, using NULL for null fields and 1 or 0 for the flags.
 */
package app.db.apps;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.SharedSqlStatement;

/**
 * Binds an AppEntity to the insert SQL returned by createQuery. Placeholder positions 1 to 16 follow the
 * column list in that SQL, so moving a column in either place puts values into the wrong columns.
 */
public final class SubscriptionInsertionAdapter extends SharedSqlStatement {
    /**
     * Passes the database to the parent class unchanged; this class holds no state of its own.
     */
    public SubscriptionInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * obj must be an AppEntity. Anything else makes the cast throw ClassCastException before any
     * placeholder is bound.
     */
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        AppEntity appEntity = (AppEntity) obj;
        Long l = appEntity.getAppId();
        // A null field goes to bindNull with the same index in place of a value. The same pattern repeats
        // for every nullable field.
        if (l == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, l.longValue());
        }
        String str = appEntity.getAppName();
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        byte[] bArr = appEntity.getIcon();
        if (bArr == null) {
            statement.bindNull(3);
        } else {
            statement.bindBlob(3, bArr);
        }
        // Amount and period have no null branch and are passed straight to bindLong.
        statement.bindLong(4, appEntity.getBillingAmount());
        statement.bindLong(5, appEntity.getBillingPeriod());
        String str2 = appEntity.getPaymentMethod();
        if (str2 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str2);
        }
        String str3 = appEntity.getCurrentPaymentDate();
        if (str3 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str3);
        }
        String str4 = appEntity.getNextPaymentDate();
        if (str4 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, str4);
        }
        // Each flag is stored as 1 for true and 0 for false. The DAO's WHERE clauses, such as
        // setup = 1, compare against exactly these values.
        statement.bindLong(9, appEntity.isSetup() ? 1L : 0L);
        statement.bindLong(10, appEntity.isActive() ? 1L : 0L);
        statement.bindLong(11, appEntity.isExpiring() ? 1L : 0L);
        statement.bindLong(12, appEntity.isAdded() ? 1L : 0L);
        statement.bindLong(13, appEntity.isCustom() ? 1L : 0L);
        String str5 = appEntity.getAppUrl();
        if (str5 == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, str5);
        }
        Integer num = appEntity.getDaysLeft();
        if (num == null) {
            statement.bindNull(15);
        } else {
            // The Integer is unboxed and widened to long, so a days_left of 30 is bound as 30.
            statement.bindLong(15, num.intValue());
        }
        String str6 = appEntity.getPaymentRemark();
        if (str6 == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, str6);
        }
    }

    @Override
    public final String createQuery() {
        // The sixteen backticked column names and the sixteen question marks must stay in the same
        // order as the indexes used in bind.
        return "INSERT OR REPLACE INTO `subscription` (`id`,`name`,`icon`,`billing_amount`,`billing_period`,`payment_method`,`current_payment_date`,`next_payment_date`,`setup`,`active`,`expiring`,`isAdded`,`isCustom`,`app_url`,`days_left`,`payment_remark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
