/*
 * Adapts an Android SQLiteDatabase to the SupportDatabase contract by forwarding each call to the
 * wrapped instance. Compiled statements come back wrapped in FrameworkStatement. Queries run
 * through a cursor factory that lets the QueryArgs object bind its own arguments onto the compiled
 * query, through a FrameworkProgram, before the cursor is created.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import android.util.Pair;

import contract.QueryArgs;
import contract.SimpleQuery;
import contract.SupportDatabase;
import contract.SupportStatement;

import java.util.List;

class FrameworkDatabase implements SupportDatabase {
    /**
     * Conflict-clause SQL fragments indexed 0 to 5; index 0 is empty, so it adds no clause.
     */
    private static final String[] CONFLICT_CLAUSES = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};
    /**
     * Passed as the selection arguments so the framework binds nothing itself; all binding comes
     * from QueryArgs.bindTo.
     */
    private static final String[] NO_ARGS = new String[0];
    private final SQLiteDatabase database;

    FrameworkDatabase(SQLiteDatabase delegate) {
        this.database = delegate;
    }

    @Override
    public void execSQL(String sql) {
        this.database.execSQL(sql);
    }

    /**
     * Identity comparison, true only for the exact SQLiteDatabase object this adapter was built
     * with.
     */
    boolean wraps(SQLiteDatabase db) {
        return this.database == db;
    }

    @Override
    public SupportStatement compileStatement(String str) {
        return new FrameworkStatement(this.database.compileStatement(str));
    }

    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public void close() {
        this.database.close();
    }

    @Override
    public boolean inTransaction() {
        return this.database.inTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public Cursor query(final QueryArgs q) {
        // The factory runs after the SQL is compiled and before the cursor exists, so bindTo can
        // fill the placeholders before the SQLiteCursor first executes the query; the edit table
        // is passed as null.
        return this.database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                q.bindTo(new FrameworkProgram(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, q.getSql(), NO_ARGS, null);
    }

    @Override
    public Cursor query(String query) {
        // Wraps the raw SQL in a SimpleQuery and reuses the QueryArgs path.
        return query(new SimpleQuery(query));
    }

    @Override
    public List<Pair<String, String>> getAttachedDatabases() {
        return this.database.getAttachedDbs();
    }

    @Override
    public String getPath() {
        return this.database.getPath();
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        this.database.execSQL(sql, bindArgs);
    }

    @Override
    public Cursor query(final QueryArgs q, CancellationSignal cancellationSignal) {
        // Same binding path as query(QueryArgs), with the signal forwarded so the framework can
        // cancel the running query.
        return this.database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                q.bindTo(new FrameworkProgram(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, q.getSql(), NO_ARGS, null, cancellationSignal);
    }
}
