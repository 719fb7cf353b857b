/*
 * Tests SynchronousEngine's download (syn) and upload (up) against the StandInServer's data.
 * T_ITEM is synced by its key ID, and T_SHOP is flagged "all" and synced in full. Rows go into an
 * in-memory database the test creates, while the sync records are read back through
 * SynchronousService on the database from DneKernelDBUtil. The main test must run in this order:
 * first sync, wait past the recorded max date, upload, then sync again.
 */
package com.velrilio.core.base.synchronous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrilio.core.base.database.DneKernelDBUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.Fixtures;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SynchronousEngineTest {

	private static final String URL = "http://127.0.0.1:18080/";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		SystemUtil.init(RuntimeEnvironment.getApplication());
		server = Fixtures.startStandIn(tmp, "{\"tables\":{\"T_ITEM\":{\"keyName\":\"ID\",\"all\":false,"
				+ "\"rows\":[{\"ID\":\"1\",\"NAME\":\"a\"},{\"ID\":\"2\",\"NAME\":\"b\"}]},"
				// a table the server syncs in full
				+ "\"T_SHOP\":{\"keyName\":\"ID\",\"all\":true,"
				+ "\"rows\":[{\"ID\":\"1\",\"NAME\":\"x\"},{\"ID\":\"2\",\"NAME\":\"y\"},{\"ID\":\"3\",\"NAME\":\"z\"}]}}}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Joins the first two columns of each row and puts a space between rows, e.g. (1,a),(2,b)
	 * gives "1a 2b"; the query must order its rows for the result to be comparable.
	 */
	private static String rows(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			sb.append(c.getString(0)).append(c.getString(1)).append(' ');
		}
		c.close();
		return sb.toString().trim();
	}

	@Test
	public void tablesAreSynchronisedUploadedAndSynchronisedAgain() throws Exception {
		// Passing null makes an in-memory database; the engine writes into tables the test has
		// already created with matching columns.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("create table T_ITEM (ID text, NAME text)");
		db.execSQL("create table T_SHOP (ID text, NAME text)");
		SynchronousEngine engine = new SynchronousEngine(db);

		SynchrounousResponse first = engine.syn(URL, "u1", new JSONObject());

		// The total of 2 matches the two tables in the server's data, not the five rows, and an
		// error count of 0 means neither table failed.
		assertEquals(2, first.getTotal());
		assertEquals(0, first.getEcount());
		assertEquals("1a 2b", rows(db, "select ID, NAME from T_ITEM order by ID"));
		// The latest date recorded for T_ITEM after the first sync; the upload must be stamped
		// after it so the second sync picks it up.
		long maxDate = new SynchronousService(DneKernelDBUtil.getDB()).getSynchronousByTn("T_ITEM").getMaxDate().getTime();
		// the server stamps rows by the second: the upload must fall after the first window
		while (System.currentTimeMillis() / 1000 * 1000 <= maxDate) {
			// Current time is cut down to whole seconds before comparing: with maxDate 12000 and
			// now 12950 the value is 12000, still not later, so the loop waits until the clock
			// reaches 13000.
			Thread.sleep(20);
		}

		// 0 means the server accepted the change of row 2's NAME to "B".
		assertEquals(0, engine.up(URL, "u1", "T_ITEM", new JSONArray("[{\"ID\":\"2\",\"NAME\":\"B\"}]")));
		// the server answers an unknown table with an error
		assertEquals(-1, engine.up(URL, "u1", "T_NONE", new JSONArray("[{\"ID\":\"1\"}]")));
		// This sync should bring back only the row stamped after maxDate, plus all of T_SHOP
		// again.
		SynchrounousResponse second = engine.syn(URL, "u1", new JSONObject());

		assertEquals(0, second.getEcount());
		assertEquals("1a 2B", rows(db, "select ID, NAME from T_ITEM order by ID"));
		// the full table is emptied and fetched whole again, unchanged rows included
		assertEquals("1x 2y 3z", rows(db, "select ID, NAME from T_SHOP order by ID"));
		// Still two sync records: the failed upload to T_NONE added none.
		assertEquals(2, new SynchronousService(DneKernelDBUtil.getDB()).getAllSynchronousTables().size());
		// The recorded date for T_ITEM has moved past the first window, so the next sync starts
		// after the uploaded row.
		assertTrue(new SynchronousService(DneKernelDBUtil.getDB()).getSynchronousByTn("T_ITEM").getMaxDate().getTime() > maxDate);
	}

	@Test
	public void aFileThatIsNotFetchedFailsItsTable() throws Exception {
		// Replaces the server's tables with T_PIC, whose "is" names PIC as a file column; "p1"
		// names no file in the temporary folder, which holds only the data file.
		server.state().put("tables", new JSONObject("{\"T_PIC\":{\"keyName\":\"ID\",\"all\":false,\"is\":\"PIC\",\"rows\":[{\"ID\":\"1\",\"PIC\":\"p1\"}]}}"));
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("create table T_PIC (ID text, PIC text)");

		// The failed file makes one table count as an error, and no sync record is stored for
		// T_PIC.
		assertEquals(1, new SynchronousEngine(db).syn(URL, "u1", new JSONObject()).getEcount());
		assertEquals(null, new SynchronousService(DneKernelDBUtil.getDB()).getSynchronousByTn("T_PIC"));
	}
}
