/*
 * Checks ReadOptions through its Builder. A builder with nothing set gives the defaults, and build
 * takes the builder's values at that moment, so changing the builder afterwards leaves options
 * that were already built as they were.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import read.ReadListener;

/** ReadOptions: settings built through its Builder. */
public class ReadOptionsTest {
    @Test
    public void buildsTheDocumentedDefaults() {
        // With no setter called: disabled, mode 1, limit 0, retry count 0, no retry on failure,
        // not strict, not verbose and no listener.
        ReadOptions options = new ReadOptions.Builder().build();
        assertFalse(options.isEnabled());
        assertEquals(1, options.getMode());
        assertEquals(0, options.getLimit());
        assertEquals(0, options.getRetryCount());
        assertFalse(options.isRetryOnFailure());
        assertFalse(options.isStrict());
        assertFalse(options.isVerbose());
        assertNull(options.getListener());
    }

    @Test
    public void eachBuildCopiesTheBuildersCurrentValues() {
        ReadListener listener = new ReadListener() { };
        // setRetry takes the count first and the retry-on-failure flag second, here 4 and false,
        // which getRetryCount and isRetryOnFailure read back.
        ReadOptions.Builder builder = new ReadOptions.Builder().setEnabled(true).setMode(3).setLimit(20)
                .setRetry(4, false).setStrict(true).setVerbose(true).setListener(listener);
        ReadOptions first = builder.build();
        // Every value changes before the second build, the listener back to null, so any field the
        // first object shared with the builder would show up in the asserts below.
        builder.setEnabled(false).setMode(2).setLimit(5).setRetry(1, true).setStrict(false).setVerbose(false).setListener(null);
        ReadOptions second = builder.build();

        assertTrue(first.isEnabled());
        assertEquals(3, first.getMode());
        assertEquals(20, first.getLimit());
        assertEquals(4, first.getRetryCount());
        assertFalse(first.isRetryOnFailure());
        assertTrue(first.isStrict());
        assertTrue(first.isVerbose());
        // assertSame requires the very listener instance that was set, not an equal one.
        assertSame(listener, first.getListener());

        assertFalse(second.isEnabled());
        assertEquals(2, second.getMode());
        assertEquals(5, second.getLimit());
        assertEquals(1, second.getRetryCount());
        assertTrue(second.isRetryOnFailure());
        assertFalse(second.isStrict());
        assertFalse(second.isVerbose());
        assertNull(second.getListener());
    }
}
