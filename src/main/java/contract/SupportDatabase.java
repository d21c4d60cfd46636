/*
 * Declares the database operations that callers use instead of the platform database: plain and
 * bound SQL, compiled statements, queries from a string or from QueryArgs with an optional
 * cancellation signal, transactions, attached databases, path and open state.
 */
package contract;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;

/**
 * A SQLite database, used through SQL, compiled statements and queries.
 */
public interface SupportDatabase {
    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    SupportStatement compileStatement(String sql);

    Cursor query(String query);

    Cursor query(QueryArgs query);

    Cursor query(QueryArgs query, CancellationSignal cancellationSignal);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    List<Pair<String, String>> getAttachedDatabases();

    String getPath();

    boolean isOpen();

    void close();
}
