/*
 * Tests drive the static OutFileUtil and InFileUtil slot tables through their integer return
 * codes. A file is written through output slot 1, read back through input slot 0, and misuse of
 * each class is checked against FS_Code values. setUp sizes both tables once per JVM. The error
 * count is shared by all tests, so each failure check compares against the count read just before
 * it. The error-limit case ends its own process with exit value 255, so a test runs main in a
 * child JVM and inspects its log and its output file.
 */
package FileService;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * OutFileUtil and InFileUtil as a caller uses them. Each JVM sets up its files once: this one
 * sets up two of each; the error limit runs in a process of its own (main below).
 */
class FileServiceTest {

	/**
	 * Static, so one temporary directory serves every test in the class and is already in place
	 * when setUp runs.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void setUp() {
		// Two slots give ids 0 and 1; id 2 is then out of range, as the first check in
		// errorCodesAreReturnedAndCounted expects.
		assertEquals(FS_Code.OK.getCode(), OutFileUtil.setupOutFiles(2));
		assertEquals(FS_Code.OK.getCode(), InFileUtil.setupInFiles(2));
	}

	/**
	 * OutFileUtil's code and count are checked even when the failing call was made on InFileUtil,
	 * so the tests expect both classes to record into one error state.
	 */
	static void fails(FS_Code code, int errorsBefore, int result) {
		assertEquals(code.getCode(), result);
		assertEquals(code.getCode(), OutFileUtil.getErrorCode());
		assertEquals(errorsBefore + 1, OutFileUtil.getErrorCount());
	}

	@Test
	void writesAndReadsRecordByRecord() throws Exception {
		String name = dir.resolve("records.txt").toString();
		// ISO-8859-1 stores the ü as a single byte, which the byte-for-byte comparison below
		// depends on.
		assertEquals(FS_Code.OK.getCode(), OutFileUtil.open(1, name, "ISO-8859-1"));
		assertEquals(name, OutFileUtil.getOutFileName(1));
		OutFileUtil.write(1, "B\u00fccher");
		// An empty record still produces its own line, seen as the blank between the two texts.
		OutFileUtil.write(1, "");
		OutFileUtil.write(1, "Summe 12,50");
		assertEquals(3, OutFileUtil.getOutRecCount(1));
		assertEquals(FS_Code.OK.getCode(), OutFileUtil.close(1));
		// After close, the record count reads -1 rather than keeping its last value of 3.
		assertEquals(-1, OutFileUtil.getOutRecCount(1));
		// Each record, the last one included, is ended by a single "\n".
		assertArrayEquals("B\u00fccher\n\nSumme 12,50\n".getBytes(StandardCharsets.ISO_8859_1),
				Files.readAllBytes(Path.of(name)));

		assertEquals(FS_Code.OK.getCode(), InFileUtil.open(0, name, "ISO-8859-1"));
		assertEquals(name, InFileUtil.getInFileName(0));
		assertEquals("B\u00fccher", InFileUtil.read(0));
		assertEquals("", InFileUtil.read(0));
		assertEquals("Summe 12,50", InFileUtil.read(0));
		// At end of file read returns null while the error code stays OK; read also returns null
		// on errors, so only getErrorCode tells the two apart.
		assertNull(InFileUtil.read(0));
		assertEquals(FS_Code.OK.getCode(), InFileUtil.getErrorCode());
		// The count stays at 3 after the null read, so reaching the end adds no record.
		assertEquals(3, InFileUtil.getInRecCount(0));
		assertEquals(FS_Code.OK.getCode(), InFileUtil.close(0));
		assertNull(InFileUtil.getInFileName(0));
	}

	@Test
	void errorCodesAreReturnedAndCounted() {
		String name = dir.resolve("twice.txt").toString();
		int errors = OutFileUtil.getErrorCount();
		// errors++ passes the old count to fails and then advances it for the next check. Slot 2
		// is out of range for a table of two, and a null charset is accepted, as the successful
		// open below shows.
		fails(FS_Code.ILLEGAL_FILE_ID, errors++, OutFileUtil.open(2, name, null));
		fails(FS_Code.ILLEGAL_FILE_ID, errors++, OutFileUtil.write(-1, "x"));
		fails(FS_Code.FILE_NOT_OPEN, errors++, OutFileUtil.write(0, "x"));
		fails(FS_Code.FILE_NOT_OPEN, errors++, OutFileUtil.close(0));
		// Slot 0 of the output table is opened twice on the same name to reach OPENED_TWICE; the
		// input side repeats the same checks with its own slot 1.
		assertEquals(FS_Code.OK.getCode(), OutFileUtil.open(0, name, null));
		fails(FS_Code.OPENED_TWICE, errors++, OutFileUtil.open(0, name, null));
		assertEquals(FS_Code.OK.getCode(), OutFileUtil.close(0));

		// The read's null alone says nothing, so the code is fetched from getErrorCode and checked
		// through fails.
		assertNull(InFileUtil.read(2));
		fails(FS_Code.ILLEGAL_FILE_ID, errors++, InFileUtil.getErrorCode());
		assertNull(InFileUtil.read(1));
		fails(FS_Code.FILE_NOT_OPEN, errors++, InFileUtil.getErrorCode());
		assertEquals(FS_Code.OK.getCode(), InFileUtil.open(1, name, null));
		fails(FS_Code.OPENED_TWICE, errors++, InFileUtil.open(1, name, null));
		assertEquals(FS_Code.OK.getCode(), InFileUtil.close(1));
	}

	@Test
	void pastTheErrorLimitShutsDownAndClosesOpenFiles() throws Exception {
		Path out = dir.resolve("limit.txt");
		// Starts a child JVM with this test's java binary and classpath, running main with the
		// output path as its only argument; stdout and stderr are merged into run.log.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), FileServiceTest.class.getName(), out.toString())
				.redirectErrorStream(true).redirectOutput(dir.resolve("run.log").toFile()).start();
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		// Kills a child that is still running after 60 seconds, so no process outlives the test;
		// it has no effect on one that has already ended.
		p.destroyForcibly();
		String output = Files.readString(dir.resolve("run.log"), StandardCharsets.UTF_8);
		assertTrue(ended, output);

		// The log is passed as the failure message to every assertion, so a failing run shows what
		// the child printed.
		assertEquals(255, p.exitValue(), output);
		assertTrue(output.contains("File I/O error limit exceeded: >1<"), output);
		assertTrue(output.contains("Records written = 1"), output);
		assertTrue(output.contains("Output file emergency CLOSE successful"), output);
		assertFalse(output.contains("not reached"), output);
		// The file holds exactly the one good record, which the emergency close left on disk.
		assertEquals(List.of("kept"), Files.readAllLines(out));
	}

	/** The caller of pastTheErrorLimitShutsDownAndClosesOpenFiles: two errors with a limit of one. */
	public static void main(String[] args) {
		// One slot with a limit of one error: the first write to slot 1 is an error within the
		// limit and the second exceeds it, so the child must end before the last two lines.
		OutFileUtil.setupOutFiles(1);
		OutFileUtil.setMaxErrors(1);
		OutFileUtil.open(0, args[0], "UTF-8");
		OutFileUtil.write(0, "kept");
		OutFileUtil.write(1, "error 1");
		OutFileUtil.write(1, "error 2");
		OutFileUtil.write(0, "not reached");
		System.out.println("not reached");
	}
}
