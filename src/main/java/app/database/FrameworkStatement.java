/*
 * Extends FrameworkProgram for binding and keeps its own SQLiteStatement reference to execute,
 * returning the affected row count or the new row id.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

import contract.SupportStatement;

class FrameworkStatement extends FrameworkProgram implements SupportStatement {
    private final SQLiteStatement statement;

    FrameworkStatement(SQLiteStatement delegate) {
        super(delegate);
        this.statement = delegate;
    }

    @Override
    public int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return this.statement.executeInsert();
    }
}
