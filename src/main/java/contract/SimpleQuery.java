package contract;

/**
 * A QueryArgs for plain SQL: it binds nothing.
 */
public class SimpleQuery implements QueryArgs {
    private final String sql;

    public SimpleQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    /**
     * Left empty because plain SQL has no placeholders to bind.
     */
    @Override
    public void bindTo(SupportProgram program) {
    }
}
