/*
 * Immutable read settings assembled through the nested Builder. Callers chain setters on a
 * Builder, then build() copies every builder field into a new ReadOptions whose getters only
 * return the stored values. Because the copy happens once in the constructor, changing the Builder
 * after build() leaves earlier instances untouched, and one Builder can produce several instances.
 */
package app.config;

import read.ReadListener;

public final class ReadOptions {
    private final ReadListener listener;
    private final boolean enabled;
    private final boolean retryOnFailure;
    private final int retryCount;
    private final boolean verbose;
    private final int mode;
    private final boolean strict;
    private final int limit;

    public final int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Private, so instances come only from Builder.build(); each field is read from the builder at
     * this moment.
     */
    private ReadOptions(Builder builder) {
        this.enabled = builder.enabled;
        this.limit = builder.limit;
        this.verbose = builder.verbose;
        this.mode = builder.mode;
        this.listener = builder.listener;
        this.strict = builder.strict;
        this.retryOnFailure = builder.retryOnFailure;
        this.retryCount = builder.retryCount;
    }

    public int getMode() {
        return this.mode;
    }

    public int getLimit() {
        return this.limit;
    }

    public ReadListener getListener() {
        return this.listener;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public final boolean isRetryOnFailure() {
        return this.retryOnFailure;
    }

    public final boolean isStrict() {
        return this.strict;
    }

    /**
     * Defaults when a setter is never called: disabled, mode 1, limit 0, zero retries, retry flag
     * off, not strict, not verbose, and a null listener.
     */
    public static final class Builder {
        private boolean enabled = false;
        private ReadListener listener;
        private int limit = 0;
        private int mode = 1;
        private int retryCount = 0;
        private boolean retryOnFailure = false;
        private boolean strict = false;
        private boolean verbose = false;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public Builder setListener(ReadListener readListener) {
            this.listener = readListener;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setStrict(boolean strict) {
            this.strict = strict;
            return this;
        }

        /**
         * Count and flag are stored together but independently; setRetry(3, false) keeps a count
         * of 3 while isRetryOnFailure() returns false.
         */
        public Builder setRetry(int count, boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            this.retryCount = count;
            return this;
        }

        public ReadOptions build() {
            return new ReadOptions(this);
        }
    }
}
