/*
 * Implementers return the SupportSQLiteOpenHelper they expose through one getter.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** An open helper that hands on to another one. */
public interface DatabaseHolder {
    SupportSQLiteOpenHelper getOpenHelper();
}
