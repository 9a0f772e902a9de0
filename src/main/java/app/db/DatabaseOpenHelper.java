/*
 * Acts as a Room open helper that also implements DatabaseHolder. Reads and writes both pass
 * through the synchronized getWritableDatabase, which runs initialize(true) once, tracked by the
 * initialized flag. initialize first asks for the database name.
 */
package app.db;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.io.IOException;

public final class DatabaseOpenHelper implements SupportSQLiteOpenHelper, DatabaseHolder {
    public DatabaseConfiguration configuration;
    /**
     * Set only after initialize returns normally, so an exception during initialization leaves it
     * false and the next call tries again.
     */
    public boolean initialized;

    @Override
    public final synchronized SupportSQLiteDatabase getWritableDatabase() {
        if (!initialized) {
            initialize(true);
            initialized = true;
        }
        throw null;
    }

    public final void copyDatabase(File copyDestination) throws IOException {
        throw new IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!");
    }

    public final void initialize(final boolean verifyDatabaseFile) {
        getDatabaseName();
        throw null;
    }

    @Override
    public final synchronized void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase() {
        // Delegates to the writable path, so readers share the same lock and the same one-time
        // initialization.
        return getWritableDatabase();
    }

    @Override
    public final SupportSQLiteOpenHelper getOpenHelper() {
        return null;
    }
}
