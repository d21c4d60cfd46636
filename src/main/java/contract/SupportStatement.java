package contract;

/**
 * A compiled statement that changes the database.
 */
public interface SupportStatement extends SupportProgram {
    /** Returns the number of rows changed. */
    int executeUpdateDelete();

    /** Returns the new row ID, or -1 if the insert failed. */
    long executeInsert();
}
