package app.db.apps;

import androidx.room.RoomDatabase;

import c2.e_2;

import app.db.d_2;

/**
 * Binds an AppEntity to the insert SQL returned by b. Placeholder positions 1 to 16 follow the
 * column list in that SQL, so moving a column in either place puts values into the wrong columns.
 */
public final class SubscriptionInsertionAdapter extends d_2 {
    public SubscriptionInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void d(e_2 statement, Object obj) {
        // Any other type throws ClassCastException here.
        AppEntity appEntity = (AppEntity) obj;
        Long l = appEntity.getAppId();
        // A null field goes to T with the same index in place of a value. The same pattern repeats
        // for every nullable field.
        if (l == null) {
            statement.T(1);
        } else {
            statement.x(1, l.longValue());
        }
        String str = appEntity.getAppName();
        if (str == null) {
            statement.T(2);
        } else {
            statement.k(2, str);
        }
        byte[] bArr = appEntity.getIcon();
        if (bArr == null) {
            statement.T(3);
        } else {
            statement.D(3, bArr);
        }
        statement.x(4, appEntity.getBillingAmount());
        statement.x(5, appEntity.getBillingPeriod());
        String str2 = appEntity.getPaymentMethod();
        if (str2 == null) {
            statement.T(6);
        } else {
            statement.k(6, str2);
        }
        String str3 = appEntity.getCurrentPaymentDate();
        if (str3 == null) {
            statement.T(7);
        } else {
            statement.k(7, str3);
        }
        String str4 = appEntity.getNextPaymentDate();
        if (str4 == null) {
            statement.T(8);
        } else {
            statement.k(8, str4);
        }
        // Booleans are stored as 1 or 0, matching the = 1 and = 0 filters in the DAO queries.
        statement.x(9, appEntity.isSetup() ? 1L : 0L);
        statement.x(10, appEntity.isActive() ? 1L : 0L);
        statement.x(11, appEntity.isExpiring() ? 1L : 0L);
        statement.x(12, appEntity.isAdded() ? 1L : 0L);
        statement.x(13, appEntity.isCustom() ? 1L : 0L);
        String str5 = appEntity.getAppUrl();
        if (str5 == null) {
            statement.T(14);
        } else {
            statement.k(14, str5);
        }
        Integer num = appEntity.getDaysLeft();
        if (num == null) {
            statement.T(15);
        } else {
            statement.x(15, num.intValue());
        }
        String str6 = appEntity.getPaymentRemark();
        if (str6 == null) {
            statement.T(16);
        } else {
            statement.k(16, str6);
        }
    }

    @Override
    public final String b() {
        // With INSERT OR REPLACE, SQLite deletes an old row that clashes on a unique constraint
        // and then inserts this one.
        return "INSERT OR REPLACE INTO `subscription` (`id`,`name`,`icon`,`billing_amount`,`billing_period`,`payment_method`,`current_payment_date`,`next_payment_date`,`setup`,`active`,`expiring`,`isAdded`,`isCustom`,`app_url`,`days_left`,`payment_remark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
