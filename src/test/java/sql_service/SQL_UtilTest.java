/*
 * Tests drive SQL_Util through numbered statement slots against a live wiki_db. buildConnection
 * opens one connection with a given number of slots and checks it with a test query.
 * compileSQL_Statement prepares SQL into a slot, placeholders are set by 1-based position, and
 * executeUpdate or openCursor, fetchFromCursor and closeCursor run it. On failure each call
 * records the code, a message and a running error count that carries over between tests, so each
 * test first reads the count. Author rows with ids of 900 and up belong to the tests and are
 * removed by cleanUp.
 */
package sql_service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * SQL_Util as a caller uses it, against wiki_db on MariaDB.
 */
class SQL_UtilTest {

	static final String URL = "jdbc:mysql://localhost:3306/wiki_db";
	static final String USER = "wiki_admin";
	static final String PASSWORD = "<DB_PASSWORD>";

	/**
	 * Any result that is not negative counts as success; on failure the recorded message is shown.
	 */
	static void ok(int result) {
		assertTrue(result >= 0, result + ": " + SQL_Util.getErrorMessage());
	}

	/** Asserts the returned and recorded code, and that one more error was counted. */
	static void fails(SQL_Code code, int errorsBefore, int result) {
		assertEquals(code.getCode(), result);
		assertEquals(code.getCode(), SQL_Util.getErrorCode());
		// The message only has to start with the code's text, because driver detail may follow it.
		assertTrue(SQL_Util.getErrorMessage().startsWith(code.getMessage()), SQL_Util.getErrorMessage());
		assertEquals(errorsBefore + 1, SQL_Util.getErrorCount());
	}

	@AfterEach
	void cleanUp() {
		// Its result is ignored, since there is usually no connection left; closing without one
		// records CONNECTION_INEXISTENT and counts an error, as the last check in
		// errorCodesCallersTestFor shows.
		SQL_Util.closeConnection(); // what a failed test left open
		ok(SQL_Util.buildConnection(URL, USER, PASSWORD, 1, "SELECT 1"));
		ok(SQL_Util.compileSQL_Statement(0, "DELETE FROM Author_Table WHERE Author_ID >= 900", -1, -1, -1));
		ok(SQL_Util.executeUpdate(0));
		ok(SQL_Util.closeConnection());
	}

	@Test
	void executeUpdateChangesRows() {
		ok(SQL_Util.buildConnection(URL, USER, PASSWORD, 3, "SELECT 1"));
		ok(SQL_Util.compileSQL_Statement(0, "INSERT INTO Author_Table (Author_ID, Name) VALUES (?, ?)", -1, -1, -1));
		for (int id = 901; id <= 902; id++) {
			ok(SQL_Util.setIntPlaceholder(0, 1, id));
			ok(SQL_Util.setStringPlaceholder(0, 2, "Author " + id));
			ok(SQL_Util.executeUpdate(0));
			// After an update getRowCount gives the rows changed: 1 per insert here, and 2 for the
			// UPDATE covering ids 901 and 902.
			assertEquals(1, SQL_Util.getRowCount(0));
		}
		// Exec calls count every execution of the slot, here one per loop pass.
		assertEquals(2, SQL_Util.getExecCalls(0));
		ok(SQL_Util.compileSQL_Statement(1, "UPDATE Author_Table SET Name = ? WHERE Author_ID >= ?", -1, -1, -1));
		ok(SQL_Util.setStringPlaceholder(1, 1, "Renamed"));
		ok(SQL_Util.setIntPlaceholder(1, 2, 901));
		ok(SQL_Util.executeUpdate(1));
		assertEquals(2, SQL_Util.getRowCount(1));

		ok(SQL_Util.compileSQL_Statement(2, "SELECT Author_ID, Name FROM Author_Table WHERE Author_ID >= 900 ORDER BY Author_ID", -1, -1, -1));
		ok(SQL_Util.openCursor(2));
		for (int id = 901; id <= 902; id++) {
			assertEquals(SQL_Util.ROW_READ, SQL_Util.fetchFromCursor(2));
			assertEquals(id, SQL_Util.getIntColumnValue(2, 1));
			assertEquals("Renamed", SQL_Util.getStringColumnValue(2, 2));
		}
		// After the last row the fetch returns END_REACHED and hasInputData turns false; the row
		// count then holds the two rows fetched.
		assertEquals(SQL_Util.END_REACHED, SQL_Util.fetchFromCursor(2));
		assertFalse(SQL_Util.hasInputData(2));
		assertEquals(2, SQL_Util.getRowCount(2));
		ok(SQL_Util.closeCursor(2));
		ok(SQL_Util.closeConnection());
	}

	@Test
	void cursorReopensWithOtherValueAndStatementCloses() {
		ok(SQL_Util.buildConnection(URL, USER, PASSWORD, 2, "SELECT 1"));
		ok(SQL_Util.compileSQL_Statement(0, "INSERT INTO Author_Table VALUES (901, 'First'), (902, 'Second')", -1, -1, -1));
		ok(SQL_Util.executeUpdate(0));
		ok(SQL_Util.compileSQL_Statement(1, "SELECT Name, NULL FROM Author_Table WHERE Author_ID = ?", -1, -1, -1));
		String[] names = {"First", "Second"};
		for (int i = 0; i < 2; i++) {
			ok(SQL_Util.setIntPlaceholder(1, 1, 901 + i));
			// The same compiled slot is reopened after closeCursor with a new placeholder value,
			// so the slot's exec count reaches 2.
			ok(SQL_Util.openCursor(1));
			assertEquals(SQL_Util.ROW_READ, SQL_Util.fetchFromCursor(1));
			assertTrue(SQL_Util.hasInputData(1));
			// checkForNullValue reports on the column read last: IS_NULL after column 2, which is
			// NULL, and IS_NOT_NULL after column 1.
			assertNull(SQL_Util.getStringColumnValue(1, 2));
			assertEquals(SQL_Util.IS_NULL, SQL_Util.checkForNullValue(1));
			assertEquals(names[i], SQL_Util.getStringColumnValue(1, 1));
			assertEquals(SQL_Util.IS_NOT_NULL, SQL_Util.checkForNullValue(1));
			ok(SQL_Util.closeCursor(1));
		}
		assertEquals(2, SQL_Util.getExecCalls(1));

		ok(SQL_Util.closePreparedStatement(1));
		int errors = SQL_Util.getErrorCount();
		// Once its statement is closed, the slot is empty and opening a cursor on it fails with
		// MISS_PREP_STMT_H_ENTRY.
		fails(SQL_Code.MISS_PREP_STMT_H_ENTRY, errors, SQL_Util.openCursor(1));
		ok(SQL_Util.closeConnection());
	}

	@Test
	void closeConnectionWithFreeSlots() throws Exception {
		ok(SQL_Util.buildConnection(URL, USER, PASSWORD, 3, "SELECT 1"));
		// The handles are kept so that, after closeConnection, the test can confirm that both the
		// used slot's statement and the connection were closed while slots 0 and 2 stayed empty.
		Connection conn = SQL_Util.getConnectionHandle();
		ok(SQL_Util.compileSQL_Statement(1, "SELECT 1", -1, -1, -1));
		PreparedStatement stmt = SQL_Register.getPreparedStatement(1);
		ok(SQL_Util.openCursor(1));
		assertEquals(SQL_Util.ROW_READ, SQL_Util.fetchFromCursor(1));
		ok(SQL_Util.closeCursor(1));

		assertEquals(SQL_Code.OK.getCode(), SQL_Util.closeConnection());
		assertTrue(stmt.isClosed());
		assertTrue(conn.isClosed());
		assertNull(SQL_Util.getConnectionHandle());
		// Closing also resets the slot count to 0.
		assertEquals(0, SQL_Util.getMaxSQL_Entries());
	}

	@Test
	void errorCodesCallersTestFor() {
		int errors = SQL_Util.getErrorCount();
		fails(SQL_Code.CONNECTION_INEXISTENT, errors++, SQL_Util.compileSQL_Statement(0, "SELECT 1", -1, -1, -1));
		// A wrong password or a test query that fails (SELEKT) makes buildConnection fail and
		// leaves no connection handle behind.
		fails(SQL_Code.BUILD_CONN_FAILED, errors++, SQL_Util.buildConnection(URL, USER, "wrong", 2, "SELECT 1"));
		assertNull(SQL_Util.getConnectionHandle());
		fails(SQL_Code.BUILD_CONN_FAILED, errors++, SQL_Util.buildConnection(URL, USER, PASSWORD, 2, "SELEKT 1"));
		assertNull(SQL_Util.getConnectionHandle());

		// server-side prepare, so the server judges the SQL when it is compiled
		ok(SQL_Util.buildConnection(URL + "?useServerPrepStmts=true&emulateUnsupportedPstmts=false", USER, PASSWORD, 2, "SELECT 1"));
		assertEquals(2, SQL_Util.getMaxSQL_Entries());
		fails(SQL_Code.CONNECTION_EXISTS, errors++, SQL_Util.buildConnection(URL, USER, PASSWORD, 2, "SELECT 1"));
		// With two slots only ids 0 and 1 are valid, so 2 and -1 are both out of range.
		fails(SQL_Code.ILLEGAL_SQL_ID, errors++, SQL_Util.compileSQL_Statement(2, "SELECT 1", -1, -1, -1));
		fails(SQL_Code.ILLEGAL_SQL_ID, errors++, SQL_Util.openCursor(-1));
		fails(SQL_Code.MISS_PREP_STMT_H_ENTRY, errors++, SQL_Util.openCursor(0));
		// Fetching with no cursor open on the slot fails with MISS_RESULT_SET_H_ENTRY.
		fails(SQL_Code.MISS_RESULT_SET_H_ENTRY, errors++, SQL_Util.fetchFromCursor(0));
		// Reading a column without a cursor returns null and records the same error; it also
		// counts one, which is why errors is advanced by hand.
		assertNull(SQL_Util.getStringColumnValue(0, 1));
		assertEquals(SQL_Code.MISS_RESULT_SET_H_ENTRY.getCode(), SQL_Util.getErrorCode());
		errors++;

		ok(SQL_Util.compileSQL_Statement(0, "SELECT 1", -1, -1, -1));
		// Compiling into a slot that already holds a statement is refused rather than replacing
		// it.
		fails(SQL_Code.SQL_ENTRY_ALLOCATED, errors++, SQL_Util.compileSQL_Statement(0, "SELECT 2", -1, -1, -1));
		// The invalid SQL is rejected at compile time because the connection URL asks for
		// server-side prepare.
		fails(SQL_Code.SQL_COMPILE_FAILED, errors++, SQL_Util.compileSQL_Statement(1, "SELEKT Name FROM Author_Table", -1, -1, -1));
		ok(SQL_Util.compileSQL_Statement(1, "SELECT Name FROM Author_Table", -1, -1, -1));
		ok(SQL_Util.closeConnection());
		// Closing a second time finds no connection and counts as an error.
		fails(SQL_Code.CONNECTION_INEXISTENT, errors++, SQL_Util.closeConnection());
	}
}
