/*
 * Static facade for numbered output text files: open, write and close each take a file ID, while
 * FileRegister keeps the per-ID writer, file name and record count, along with the error count,
 * error limit and print flag that the getters and setters here pass through. Each of the three
 * file operations first checks the error limit and then validates the ID range and whether the
 * slot is open. A rejected call is reported through FileRegister.handleResults and that method's
 * result is returned. I/O exceptions go to handleException, which prints context and calls
 * FileRegister.shutdown. setupOutFiles passes the number of writer slots to
 * FileRegister.initWriters.
 */
package FileService;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public final class OutFileUtil

{	//--------------------
	// constructor NOT PUBLIC
	private OutFileUtil ()
	{	
	}

	//--------------------------------------------------------------------------

	public static int open (int fileID, String fileName, String encoding)
	{
		// Both start as null and are filled step by step; a failure at any step is sent to
		// handleException.
		FileOutputStream outputStream = null;
		OutputStreamWriter streamWriter = null;

		// The limit is checked before the arguments, so once it is exceeded even a valid call goes
		// to shutdown.
		checkErrorLimitExceeded ();
		// Valid IDs run from 0 to getMaxWriters()-1; with 5 writers, ID 5 is rejected and the
		// message shows the highest legal ID, 4.
		if (fileID < 0  ||  fileID >= FileRegister.getMaxWriters())
		{	String errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage() + " ("
        		+ (FileRegister.getMaxWriters() -1) + "): >" + fileID + "< (Output OPEN)";
			return FileRegister.handleResults (FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
		}
		if (fileName == null)
		{	String errorMsg = FS_Code.MISSING_FILE_NAME.getMessage() + " for ID >" + fileID + "< (Output OPEN)";
			return FileRegister.handleResults (FS_Code.MISSING_FILE_NAME.getCode(), errorMsg);
		}

		// A non-null writer means the slot is already in use, so a second open on the same ID is
		// rejected before the file is touched.
		BufferedWriter writer = FileRegister.getWriterRef (fileID);
		if (writer != null)
		{	String errorMsg = FS_Code.OPENED_TWICE.getMessage() + " for ID >" + fileID + "< (Output OPEN)";
			return FileRegister.handleResults (FS_Code.OPENED_TWICE.getCode(), errorMsg);
		}

		// FileOutputStream creates the named file or truncates an existing one.
		try
		{	outputStream = new FileOutputStream (fileName);
		}
		catch (Exception ex)
		{	handleException (fileID, null, 'O', ex, FS_Code.OUTPUT_OPEN_FAILED.getCode(),
				FS_Code.OUTPUT_OPEN_FAILED.getMessage());
		}
		
		// A null encoding uses the platform default charset; an unknown charset name throws and is
		// reported as OUT_ENCOD_UNSUPPORTED.
		if (encoding == null)
		{	try
			{	streamWriter = new OutputStreamWriter (outputStream);
			}
			catch (Exception ex)
			{	handleException (fileID, fileName, 'O', ex, FS_Code.OUTPUT_SW_NOT_CREATED.getCode(),
					FS_Code.OUTPUT_SW_NOT_CREATED.getMessage());
			}
		}
		else 
		{	try
			{	streamWriter = new OutputStreamWriter (outputStream, encoding);
			}
			catch (Exception ex)
			{	handleException (fileID, fileName, 'O', ex, FS_Code.OUT_ENCOD_UNSUPPORTED.getCode(),
					FS_Code.OUT_ENCOD_UNSUPPORTED.getMessage());
			}
		}

		// Output is buffered, so written lines may stay in memory until the writer is flushed or
		// closed.
		writer = new BufferedWriter (streamWriter);

		// Registration links writer and file name to the ID; a non-OK result goes to shutdown
		// instead of returning an error code.
		if (FileRegister.register (fileID, writer, fileName) != FS_Code.OK.getCode())
		{	shutdown (FS_Code.INTERNAL_FATAL_ERROR.getCode(), FS_Code.INTERNAL_FATAL_ERROR.getMessage());
		}
		// Success also goes through handleResults, as every error path does, and its value becomes
		// the result.
		return FileRegister.handleResults (FS_Code.OK.getCode(), FS_Code.OK.getMessage());
	}

	//--------------------------------------------------------------------------

	public static int write (int fileID, String outputString)
	{	checkErrorLimitExceeded ();
		// Same ID range check as in open.
		if (fileID < 0  ||  fileID >= FileRegister.getMaxWriters())
		{	String errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage() + " ("
        		+ (FileRegister.getMaxWriters() -1) + "): >" + fileID + "< (WRITE)";
			return FileRegister.handleResults (FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
		}
		BufferedWriter writer = FileRegister.getWriterRef (fileID);
		// A null writer means the ID was never opened or has already been closed.
		if (writer == null)
		{	String errorMsg = FS_Code.FILE_NOT_OPEN.getMessage() + " with ID >" + fileID + "< (WRITE)";
			return FileRegister.handleResults (FS_Code.FILE_NOT_OPEN.getCode(), errorMsg);
		}
		// The string is written first and then a line separator, so each call produces exactly one
		// line.
		try
		{	writer.write (outputString);
		}
		catch (Exception ex)
		{	handleException (fileID, null, 'W', ex, FS_Code.OUTPUT_WRITE_FAILED.getCode(), FS_Code.OUTPUT_WRITE_FAILED.getMessage());
		}
		try
		{	writer.newLine ();
		}
		catch (Exception ex)
		{	handleException (fileID, null, 'W', ex, FS_Code.OUTPUT_NEWLINE_FAILED.getCode(), FS_Code.OUTPUT_NEWLINE_FAILED.getMessage());
		}
		// The record count only increases after both the text and the line separator have been
		// handled.
		if (FileRegister.incOutRecCount (fileID) != FS_Code.OK.getCode())
		{	shutdown (FS_Code.INTERNAL_FATAL_ERROR.getCode(), FS_Code.INTERNAL_FATAL_ERROR.getMessage());
		}
		return FileRegister.handleResults (FS_Code.OK.getCode(), FS_Code.OK.getMessage());
	}

	//--------------------------------------------------------------------------

	public static int close (int fileID)
	{	checkErrorLimitExceeded ();
		if (fileID < 0  ||  fileID >= FileRegister.getMaxWriters())
		{	String errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage() + " ("
        		+ (FileRegister.getMaxWriters() -1) + "): >" + fileID + "< (Output CLOSE)";
			return FileRegister.handleResults (FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
		}
		BufferedWriter writer = FileRegister.getWriterRef (fileID);
		if (writer == null)
		{	String errorMsg = FS_Code.FILE_NOT_OPEN.getMessage() + " with ID >" + fileID + "< (Output CLOSE)";
			return FileRegister.handleResults (FS_Code.FILE_NOT_OPEN.getCode(), errorMsg);
		}
		// Closing the BufferedWriter flushes buffered text and closes the underlying stream.
		try
		{	writer.close ();
		}
		catch (Exception ex)
		{	handleException (fileID, null, 'C', ex, FS_Code.OUTPUT_CLOSE_FAILED.getCode(), FS_Code.OUTPUT_CLOSE_FAILED.getMessage());
		}
		// As in open, a failing deregister call here goes to shutdown instead of returning a code.
		if (FileRegister.deregister (fileID, writer) != FS_Code.OK.getCode())
		{	shutdown (FS_Code.INTERNAL_FATAL_ERROR.getCode(), FS_Code.INTERNAL_FATAL_ERROR.getMessage());
		}
		return FileRegister.handleResults (FS_Code.OK.getCode(), FS_Code.OK.getMessage());
	}

	//--------------------------------------------------------------------------

	private static void checkErrorLimitExceeded ()
	{
		// A negative limit turns the check off; with a limit of 3, shutdown starts at the fourth
		// error because the comparison is strictly greater.
		int maxErrors = FileRegister.getMaxErrors();
		if (maxErrors >= 0)
		{	if (FileRegister.getErrorCount() > maxErrors)
			{	shutdown (FS_Code.ERROR_LIMIT_EXCEEDED.getCode(),
					FS_Code.ERROR_LIMIT_EXCEEDED.getMessage() + ": >" + maxErrors + "<");
			}
		}
	}

	//--------------------------------------------------------------------------

	public static int getErrorCode ()
	{	return FileRegister.getErrorCode();
	}

	public static int getErrorCount ()
	{	return FileRegister.getErrorCount();
	}

	public static String getErrorMessage ()
	{	return FileRegister.getErrorMessage();
	}

	public static int getMaxErrors ()
	{	return FileRegister.getMaxErrors();
	}

	public static int getMaxWriters ()
	{	return FileRegister.getMaxWriters();
	}

	public static String getOutFileName (int fileID)
	{	return FileRegister.getOutFileName (fileID);
	}

	//--------------------------------------------------------------------------

	public static long getOutRecCount (int fileID)
	{	return FileRegister.getOutRecCount (fileID);
	}

	//--------------------------------------------------------------------------

	public static boolean getPrintFlag ()
	{	return FileRegister.getPrintFlag();
	}

	//--------------------------------------------------------------------------

	private static void handleException (int fileID, String fileName, char accessFunction, Exception excp, int exitCode, String errorMsg)
	{	System.out.println (errorMsg);
		// Callers pass null to use the name registered under the ID; open passes its file name for
		// the later steps because registration only happens after the writer is built.
		String outFileName;
		if (fileName == null)
		{	outFileName = FileRegister.getOutFileName (fileID);
		}
		else 
		{	outFileName = fileName;
		}
		if (outFileName != null)
		{  	System.out.println ("Output file name = " +  outFileName);
		   	long crtCount = FileRegister.getOutRecCount (fileID);
		   	// Only a non-negative record count is printed.
		   	if  (crtCount >= 0)
				{	System.out.println ("Records written = " + crtCount);
				}
		}
		// Waits 100 ms between the messages on System.out and the stack trace on System.err; an
		// interrupt during the wait is ignored.
		try
		{	Thread.sleep (100);
		}
		catch (Exception e) {}
		excp.printStackTrace ();
		// Passes 'O' for output, plus the access letter of the failing call ('O' open, 'W' write,
		// 'C' close) and its exit code.
		FileRegister.shutdown (fileID, 'O', accessFunction, exitCode, null);
	}

	//--------------------------------------------------------------------------

	public static void setMaxErrors (int errorLimit)
	{	FileRegister.setMaxErrors (errorLimit);
	}

	//--------------------------------------------------------------------------

	public static void setPrintFlag (boolean errMsgPrint)
	{	FileRegister.setPrintFlag (errMsgPrint);
	}

	//--------------------------------------------------------------------------

	public static int setupOutFiles (int writeFiles)
	{	checkErrorLimitExceeded ();
		// The error limit is checked first, and the result of initWriters is returned unchanged.
		return FileRegister.initWriters (writeFiles);
	}

	//--------------------------------------------------------------------------

	public static void shutdown (int exitCode, String shutdownReason)
	{	FileRegister.shutdown (-1, ' ', ' ', exitCode, shutdownReason);
	}

}
