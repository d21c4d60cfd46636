package contract;

/**
 * A query's SQL and the arguments it binds itself onto the compiled program.
 */
public interface QueryArgs {
    String getSql();

    /**
     * Binds the values for the placeholders in getSql, by 1-based index.
     */
    void bindTo(SupportProgram program);
}
