/*
 * Runs PrineLio in a child JVM against wiki_db and checks its exit value, its console log and the
 * overdue list it writes. Each test starts from emptied tables, inserts what it needs through
 * JDBC, and calls run with the date type, the list date and the output path. The expected list
 * fixes the layout: a header with the list date, loans grouped under their borrower, the weeks
 * overdue, a "!!!" marker on some lines, a capped fee, and a closing total line. Error cases are
 * judged by exit value and log text alone.
 */
package prinelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs PrineLio as its own process (its error paths end in System.exit) against wiki_db.
 */
class PrineLioTest {

	static final String URL = "jdbc:mysql://localhost:3306/wiki_db";
	static final String HEADER = "Liste der nicht rechtzeitig zur\u00fcckgegebenen B\u00fccher     ";
	static final String LINE = "==================================================";

	@TempDir
	Path dir;

	String output;

	/**
	 * Runs each statement as an update on one connection, which is closed afterwards even when a
	 * statement throws.
	 */
	static void sql(String... statements) throws Exception {
		try (Connection conn = DriverManager.getConnection(URL, "wiki_admin", "<DB_PASSWORD>");
				Statement stmt = conn.createStatement()) {
			for (String s : statements) {
				stmt.executeUpdate(s);
			}
		}
	}

	@BeforeEach
	void emptyTables() throws Exception {
		// Every test starts from empty tables, including the one that inserts nothing and expects
		// a total of 0,00.
		sql("DELETE FROM Borrow_Event_Table", "DELETE FROM Borrower_Table", "DELETE FROM Specimen_Table",
				"DELETE FROM Book_Table", "DELETE FROM Author_Table");
	}

	/** Two borrowers, three books; loans by card C1, C2 and C3 as each test needs them. */
	static void insertLibrary() throws Exception {
		sql("INSERT INTO Borrower_Table VALUES ('C0000001','Anna Berger','Lindenweg 3, Bern'),"
				+ "('C0000002','Bruno Keller','Seestrasse 10, Luzern')",
			"INSERT INTO Author_Table VALUES (1,'Gottfried Keller'),(2,'Jeremias Gotthelf')",
			"INSERT INTO Book_Table VALUES ('9780000000001',1,'Der gruene Heinrich',24.50),"
				+ "('9780000000002',2,'Die schwarze Spinne',3.20),('9780000000003',2,'Uli der Knecht',120.00)",
			"INSERT INTO Specimen_Table VALUES ('B0000001','9780000000001'),('B0000002','9780000000002'),"
				+ "('B0000003','9780000000001'),('B0000004','9780000000003')");
	}

	/**
	 * Runs PrineLio with this JVM's java binary and classpath. Merged stdout and stderr go to
	 * run.log, which is kept in output for the assertions, and the child's exit value is returned.
	 */
	int run(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "prinelio.PrineLio"));
		cmd.addAll(List.of(args));
		File log = dir.resolve("run.log").toFile();
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		// Kills a child still running after the 60-second wait; this has no effect on one that has
		// already ended.
		p.destroyForcibly();
		output = Files.readString(log.toPath(), StandardCharsets.UTF_8);
		assertTrue(ended, output);
		return p.exitValue();
	}

	@Test
	void writesTheOverdueList() throws Exception {
		insertLibrary();
		sql("INSERT INTO Borrow_Event_Table VALUES "
				+ "('C0000002','B0000003','2026-09-01','2026-10-01',NULL),"   // 8 weeks, capped by price + 10
				+ "('C0000001','B0000002','2026-08-01','2026-09-01',NULL),"   // 13 weeks, capped by price + 10
				+ "('C0000001','B0000001','2026-10-01','2026-11-10',NULL),"   // 3 weeks
				+ "('C0000002','B0000004','2026-05-01','2026-06-01',NULL),"   // 26 weeks, capped at 99,99
				+ "('C0000002','B0000001','2026-09-01','2026-10-01','2026-10-05')," // returned
				+ "('C0000001','B0000004','2026-11-01','2026-11-28',NULL)");  // 3 days late
		// Fees checked against list date 2026-12-01: 21 days late gives 3 weeks and 15,00, so 5,00
		// a week. 13 weeks would be 65,00, capped at price + 10 = 13,20; 8 weeks would be 40,00,
		// capped at 34,50. 26 weeks reach 130,00 and are capped at 99,99. The total is 15,00 +
		// 13,20 + 34,50 + 99,99 = 162,69.
		Path list = dir.resolve("overdue.txt");

		assertEquals(0, run("P", "2026-12-01", list.toString()));

		// Title column is 34 characters wide, so each title is padded with 34 minus its length in
		// spaces, for example 15 after the 19-character "Der gruene Heinrich".
		String b = "                                  ";
		assertEquals(List.of(
				HEADER + "01.12.26",
				LINE,
				" ",
				"C0000001  Anna Berger  Lindenweg 3, Bern",
				"B0000001  Gottfried Keller        Der gruene Heinrich" + b.substring(19) + "01.10.26  10.11.26   3      15,00 \u20ac",
				"B0000002  Jeremias Gotthelf       Die schwarze Spinne" + b.substring(19) + "01.08.26  01.09.26  13 !!!  13,20 \u20ac",
				" ",
				"C0000002  Bruno Keller  Seestrasse 10, Luzern",
				"B0000003  Gottfried Keller        Der gruene Heinrich" + b.substring(19) + "01.09.26  01.10.26   8 !!!  34,50 \u20ac",
				"B0000004  Jeremias Gotthelf       Uli der Knecht" + b.substring(14) + "01.05.26  01.06.26  26 !!!  99,99 \u20ac",
				" ",
				LINE,
				" ".repeat(86) + "Summe    162,69 \u20ac"),
				Files.readAllLines(list, StandardCharsets.UTF_8));
		assertTrue(output.contains("Borrower rows read         = 2"), output);
		assertTrue(output.contains("Boook rows read            = 4"), output);
		// Four book lookups, matching the four loans that reach the list; the returned loan and
		// the one only three days late add no line.
		assertTrue(output.contains("Book SELECT exec calls     = 4"), output);
		// The log must end with the success line and its newline, so nothing may be printed after
		// it.
		assertTrue(output.endsWith("*** Successful completion ***\n"), output);
	}

	@Test
	void feeSumLongerThanItsColumnEndsTheList() throws Exception {
		insertLibrary();
		StringBuilder specimens = new StringBuilder("INSERT INTO Specimen_Table VALUES ('B1000000','9780000000003')");
		StringBuilder loans = new StringBuilder("INSERT INTO Borrow_Event_Table VALUES ('C0000001','B1000000','2026-01-01','2026-02-01',NULL)");
		// 101 loans at 99,99 each give 10.098,99; that total leaves two spaces after "Summe"
		// instead of four, so the line is one character longer than the 162,69 line.
		for (int i = 1; i <= 100; i++) {   // 101 fees capped at 99,99
			specimens.append(",('B" + (1000000 + i) + "','9780000000003')");
			loans.append(",('C0000001','B" + (1000000 + i) + "','2026-01-01','2026-02-01',NULL)");
		}
		sql(specimens.toString(), loans.toString());
		Path list = dir.resolve("long.txt");

		assertEquals(0, run("P", "2026-12-01", list.toString()));

		List<String> lines = Files.readAllLines(list, StandardCharsets.UTF_8);
		assertEquals(" ".repeat(86) + "Summe  10.098,99 \u20ac", lines.get(lines.size() - 1));
	}

	@Test
	void dateTypeCListsAsOfToday() throws Exception {
		Path list = dir.resolve("today.txt");

		// With date type C the second argument is ignored and the header carries today's date.
		assertEquals(0, run("C", "ignored", list.toString()));

		List<String> lines = Files.readAllLines(list, StandardCharsets.UTF_8);
		assertEquals(HEADER + LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yy")), lines.get(0));
		assertEquals(" ".repeat(86) + "Summe      0,00 \u20ac", lines.get(lines.size() - 1));
	}

	@Test
	void wrongParametersWriteNoList() throws Exception {
		Path list = dir.resolve("never.txt");

		// Parameter errors still exit with 0; a run with no arguments reports all three missing
		// parameters at once.
		assertEquals(0, run());
		assertTrue(output.contains("Param 0 (date type) missing!") && output.contains("Param 1 (list date) missing!")
				&& output.contains("Param 2 (Overdue Books List) missing!"), output);
		assertEquals(0, run("P"));
		assertTrue(output.contains("Param 0: P") && output.contains("Param 1 (list date) missing!"), output);
		assertEquals(0, run("P", "2026-12-01"));
		assertTrue(output.contains("Param 1: 2026-12-01") && output.contains("Param 2 (Overdue Books List) missing!"), output);
		assertEquals(0, run("P", "2026-12-01", list.toString(), "extra"));
		assertTrue(output.contains("Too many params"), output);
		assertEquals(0, run("X", "2026-12-01", list.toString()));
		assertTrue(output.contains("Param 0 (date type) is not 'C' or 'P'"), output);
		// The same path was passed in three of these runs and no list file was created.
		assertFalse(Files.exists(list));
	}

	@Test
	void missingBorrowerOrBookEndsTheRun() throws Exception {
		insertLibrary();
		sql("INSERT INTO Borrow_Event_Table VALUES ('C0000009','B0000001','2026-09-01','2026-10-01',NULL)");
		// A loan whose card has no borrower row ends the run with exit value 1; one whose specimen
		// has no book ends it with 2.
		assertEquals(1, run("P", "2026-12-01", dir.resolve("a.txt").toString()));
		assertTrue(output.contains("borrower access failed"), output);

		sql("DELETE FROM Borrow_Event_Table",
			"INSERT INTO Borrow_Event_Table VALUES ('C0000001','B0000009','2026-09-01','2026-10-01',NULL)");
		assertEquals(2, run("P", "2026-12-01", dir.resolve("b.txt").toString()));
		assertTrue(output.contains("book access failed"), output);
	}

	@Test
	void rejectedStatementAndUnopenableListAreFatal() throws Exception {
		// Renaming the table makes the cursor's statement fail; the finally block renames it back
		// so the following tests find it even if an assertion throws.
		sql("RENAME TABLE Borrow_Event_Table TO Borrow_Event_Away");
		try {
			assertNotEquals(0, run("P", "2026-12-01", dir.resolve("c.txt").toString()));
		} finally {
			sql("RENAME TABLE Borrow_Event_Away TO Borrow_Event_Table");
		}
		assertTrue(output.contains("Fatal error -1500: ++++ Open Cursor failed"), output);
		assertTrue(output.contains("Borrow_Event_Table' doesn't exist"), output);

		// An output path in a directory that does not exist ends the run with exit value 6.
		assertEquals(6, run("P", "2026-12-01", dir.resolve("no/such/dir/d.txt").toString()));
		assertTrue(output.contains("Output file OPEN failed"), output);
	}
}
