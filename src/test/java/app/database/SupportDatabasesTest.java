/*
 * Runs the SupportDatabase that SupportDatabases.wrap hands out against a real platform SQLite
 * database under Robolectric. The first test goes through compiled inserts, updates and deletes,
 * plain and bound queries, a rolled-back transaction and the rule for reusing the kept adapter.
 * The second test commits a transaction and runs a query with a signal that is already cancelled.
 * Both tests create the animal table in zoo.db, so each needs that database to start empty.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import contract.QueryArgs;
import contract.SupportDatabase;
import contract.SupportProgram;
import contract.SupportStatement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** app.database: a platform database used through the SupportDatabase that wrap hands out. */
@RunWith(RobolectricTestRunner.class)
public class SupportDatabasesTest {
    private static SQLiteDatabase open(String name) {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    /**
     * Reads column 0 of every row in order, then closes the cursor, so a query can be passed
     * inline without leaking it.
     */
    private static List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) names.add(cursor.getString(0));
        cursor.close();
        return names;
    }

    /**
     * The QueryArgs has a single ? placeholder, and bindTo fills it at index 1 with legs; the
     * matching names come back sorted.
     */
    private static QueryArgs byLegs(final long legs) {
        return new QueryArgs() {
            @Override
            public String getSql() {
                return "SELECT name FROM animal WHERE legs = ? ORDER BY name";
            }

            @Override
            public void bindTo(SupportProgram program) {
                program.bindLong(1, legs);
            }
        };
    }

    @Test
    public void runsStatementsQueriesAndTransactionsThroughOneAdapter() {
        SQLiteDatabase platform = open("zoo.db");
        SupportDatabase db = SupportDatabases.wrap(platform);
        // The adapter kept from the first call still wraps platform, so the second call returns
        // that same object.
        assertSame(db, SupportDatabases.wrap(platform));
        db.execSQL("CREATE TABLE animal (name TEXT, legs INTEGER)");

        SupportStatement insert = db.compileStatement("INSERT INTO animal (name, legs) VALUES (?, ?)");
        String[] animals = {"lion", "owl", "zebra", "ant"};
        long[] legs = {4, 2, 4, 6};
        for (int i = 0; i < animals.length; i++) {
            insert.bindString(1, animals[i]);
            insert.bindLong(2, legs[i]);
            // executeInsert returns the new rowid; in a fresh table the rows get 1, 2, 3 and 4 in
            // turn, hence i + 1. Both parameters are bound again on each pass.
            assertEquals(i + 1, insert.executeInsert());
        }
        insert.close();
        // The Object[] overload binds the values itself; bee becomes the fifth row, with 6 legs.
        db.execSQL("INSERT INTO animal (name, legs) VALUES (?, ?)", new Object[] {"bee", 6});

        SupportStatement update = db.compileStatement("UPDATE animal SET legs = ? WHERE legs = ?");
        update.bindLong(1, 8);
        update.bindLong(2, 6);
        // Ant and bee are the two six-legged rows, and both change to 8, so two rows are reported.
        assertEquals(2, update.executeUpdateDelete());
        SupportStatement delete = db.compileStatement("DELETE FROM animal WHERE name = ?");
        delete.bindString(1, "bee");
        // Only bee is deleted, leaving ant 8, lion 4, owl 2 and zebra 4.
        assertEquals(1, delete.executeUpdateDelete());

        assertEquals(List.of("ant", "lion", "owl", "zebra"), names(db.query("SELECT name FROM animal ORDER BY name")));
        // byLegs(4) matches lion and zebra; byLegs(8) matches only ant, since bee is gone.
        assertEquals(List.of("lion", "zebra"), names(db.query(byLegs(4))));
        assertEquals(List.of("ant"), names(db.query(byLegs(8), new CancellationSignal())));

        db.beginTransaction();
        assertTrue(db.inTransaction());
        db.execSQL("DELETE FROM animal");
        // Ending without setTransactionSuccessful rolls the DELETE back, so all four rows are
        // still there.
        db.endTransaction();
        assertFalse(db.inTransaction());
        assertEquals(4, names(db.query("SELECT name FROM animal")).size());

        assertEquals(platform.getPath(), db.getPath());
        // SQLite always lists the primary database first, under the name main.
        assertEquals("main", db.getAttachedDatabases().get(0).first);
        // Wrapping a different database replaces the kept adapter, so wrapping platform again
        // afterwards gives a new adapter rather than db.
        SupportDatabase other = SupportDatabases.wrap(open("other.db"));
        assertNotSame(db, other);
        assertNotSame(other, SupportDatabases.wrap(platform));
        other.close();
        db.close();
        // After close the adapter reports that the database is closed.
        assertFalse(db.isOpen());
    }

    @Test
    public void committedTransactionKeepsRowsAndCancelledQueryThrows() {
        SupportDatabase db = SupportDatabases.wrap(open("zoo.db"));
        db.execSQL("CREATE TABLE animal (name TEXT, legs INTEGER)");
        db.beginTransaction();
        db.execSQL("INSERT INTO animal VALUES ('owl', 2)");
        // Marking the transaction successful before endTransaction commits the insert.
        db.setTransactionSuccessful();
        db.endTransaction();
        assertEquals(List.of("owl"), names(db.query(byLegs(2))));

        CancellationSignal cancelled = new CancellationSignal();
        cancelled.cancel();
        // names is called inside the lambda so that assertThrows catches the
        // OperationCanceledException, whether the query call throws it or reading the cursor does.
        assertThrows(OperationCanceledException.class, () -> names(db.query(byLegs(2), cancelled)));
        db.close();
    }
}
