package contract;

/**
 * A compiled SQL program whose arguments are bound by index. Indices are 1-based, as in SQLite.
 */
public interface SupportProgram {
    void bindNull(int index);

    /**
     * Index 1 is the first placeholder in the SQL; SQLite has no index 0.
     */
    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void close();
}
