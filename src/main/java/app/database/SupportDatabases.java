package app.database;

import android.database.sqlite.SQLiteDatabase;

import contract.SupportDatabase;

/**
 * Hands out the SupportDatabase for a platform SQLiteDatabase. The adapter is kept and handed out
 * again while it wraps the database asked for; another database gets a new one.
 */
public final class SupportDatabases {
    private static FrameworkDatabase adapter;

    private SupportDatabases() {
    }

    public static SupportDatabase wrap(SQLiteDatabase database) {
        // Only the most recent adapter is kept, so wrapping another database replaces it and the
        // earlier adapter is not reused.
        if (adapter == null || !adapter.wraps(database)) {
            adapter = new FrameworkDatabase(database);
        }
        return adapter;
    }
}
