/*
 * Forwards each SupportProgram bind and close call unchanged to the wrapped SQLiteProgram, so
 * binding code written against the contract reaches framework queries and statements.
 */
package app.database;

import android.database.sqlite.SQLiteProgram;

import contract.SupportProgram;

class FrameworkProgram implements SupportProgram {
    private final SQLiteProgram program;

    FrameworkProgram(SQLiteProgram program) {
        this.program = program;
    }

    /**
     * Indices follow SQLite's one-based numbering, so the first placeholder is index 1.
     */
    @Override
    public void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public void close() {
        this.program.close();
    }

    @Override
    public void bindString(int index, String value) {
        this.program.bindString(index, value);
    }

    @Override
    public void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }
}
