package FileService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 
 * File I/O utility for input files.
 * 
 */
public final class InFileUtil {
	
	// private constructor to prevent instantiation
	private InFileUtil() {}
	
	/**
	 * 
	 *  User interface to open file(s) for reading
	 * @param fileID       ID for file opened, index of reference in array
	 * @param fileName     name of file to be opened
	 * @param encoding     encoding option:
	 *                     - if specified, the given encoding is used, e.g. "Cp850"
	 *                     - if null, the default encoding is used
	 * 
	 * @return             result code, 0 if successful
	 */
	public static int open(int fileID, String fileName, String encoding) {
		
		BufferedReader reader = null;
		FileInputStream inputStream = null;
		InputStreamReader streamReader = null;
		
		String errorMsg;						//to construct error messages

		if (Trace.PATH.active())
			System.out.println("IFOP01");

		// Errors left by earlier calls can end the run here, before this call does anything.
		checkErrorLimitExceeded();

		if (Trace.PATH.active())
			System.out.println("IFOP02");

		// Before setupInFiles, getMaxReaders is 0, so every ID is rejected.
		if (fileID < 0 || fileID >= FileRegister.getMaxReaders()) {  	//invalid, out of range
			if (Trace.PATH.active())
				System.out.println("IFOP03");
			errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage()
					 + " (" + (FileRegister.getMaxReaders() - 1) + "): >" + fileID + "< (Input OPEN)";
			return FileRegister.handleResults(FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
		}
		
		if (Trace.PATH.active())
			System.out.println("IFOP04");

		if (fileName == null) {
			if (Trace.PATH.active())
				System.out.println("IFOP05");
			errorMsg = FS_Code.MISSING_FILE_NAME.getMessage() + ": >" + fileID + "< (Input OPEN)";
			return FileRegister.handleResults(FS_Code.MISSING_FILE_NAME.getCode(), errorMsg);
		}
		
		if (Trace.PATH.active())
			System.out.println("IFOP06");

		// A second open on the same ID is rejected rather than replacing the registered reader.
		reader = FileRegister.getReaderRef(fileID);		//get current reference from register
		if (reader != null) {							//file already open
			if (Trace.PATH.active())
				System.out.println("IFOP07");
			errorMsg = FS_Code.OPENED_TWICE.getMessage() + " for ID >" + fileID + "< (Input OPEN)";
			return FileRegister.handleResults(FS_Code.OPENED_TWICE.getCode(), errorMsg);
		}

		if (Trace.PATH.active())
			System.out.println("IFOP08");

		try {											
			// handleException always ends in System.exit, so inputStream is never null past this
			// point. 'O' tells shutdown not to close this ID.
			inputStream = new FileInputStream(fileName);  				//try opening input stream
		} catch (Exception ex) {
			handleException(fileID, null, 'O', ex, FS_Code.INPUT_OPEN_FAILED.getCode(),
														   FS_Code.INPUT_OPEN_FAILED.getMessage());
		}

		if (Trace.PATH.active())
			System.out.println("IFOP09");

		// Null selects the platform default charset.
		if (encoding == null) {							// no special encoding specified
			
			if (Trace.PATH.active())
				System.out.println("IFOP10");
			
			try {
				streamReader = new InputStreamReader(inputStream);	 	//open default stream reader
			}  catch (Exception ex) {
				handleException(fileID, fileName, 'O', ex, FS_Code.INPUT_SR_NOT_CREATED.getCode(),
														   FS_Code.INPUT_SR_NOT_CREATED.getMessage());
			}
		} else {
			
			if (Trace.PATH.active())
				System.out.println("IFOP11");

			try {
				// An unknown encoding name throws UnsupportedEncodingException, reported as
				// IN_ENCOD_UNSUPPORTED.
				streamReader = new InputStreamReader(inputStream, encoding); //open special stream reader
			} catch (Exception ex) {
				handleException(fileID, fileName, 'O', ex, FS_Code.IN_ENCOD_UNSUPPORTED.getCode(),
				 										   FS_Code.IN_ENCOD_UNSUPPORTED.getMessage());
			}			
		}
		if (Trace.PATH.active())
			System.out.println("IFOP12");

		reader = new BufferedReader(streamReader);		//open buffered reader
		// register rejects only what was checked above, so a failure here is treated as an
		// internal fatal error.
		if (FileRegister.register(fileID, reader, fileName)       //register input file
			                   != FS_Code.OK.getCode())	
			shutdown(FS_Code.INTERNAL_FATAL_ERROR.getCode(), FS_Code.INTERNAL_FATAL_ERROR.getMessage());

		if (Trace.PATH.active())
			System.out.println("IFOP13");

		// Resets the last error code so getErrorCode reflects this successful call.
		return FileRegister.handleResults(FS_Code.OK.getCode(), FS_Code.OK.getMessage());	//success
	}


	/**
	 * 
	 * User interface to read a record from a file
	 * 
	 * @param fileID    index for FileReader 
	 * @return input string, null at end of file or if problem
	 */
	public static String read(int fileID) {
		
		String inputString = null;
		String errorMsg;						//to construct error messages
		
		checkErrorLimitExceeded();

		if (fileID < 0 || fileID >= FileRegister.getMaxReaders()) {  	//invalid number
			errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage()
					+ " (" + (FileRegister.getMaxReaders() - 1) + "): >" + fileID + "< (READ)";
			FileRegister.handleResults(FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
			return null;
		}
		
		BufferedReader reader = FileRegister.getReaderRef(fileID);
		if (reader == null) {
			errorMsg = FS_Code.FILE_NOT_OPEN.getMessage() + " with ID >" + fileID + "< (READ)";
			FileRegister.handleResults(FS_Code.FILE_NOT_OPEN.getCode(), errorMsg);
			return null;
		}
		
		try {
			// readLine returns null at end of file without throwing.
			inputString = reader.readLine();  		// read string
		} catch (Exception ex) {
			handleException(fileID, null, 'R', ex, FS_Code.INPUT_READ_FAILED.getCode(),
			 					                   FS_Code.INPUT_READ_FAILED.getMessage());
		}
		// Only a returned line is counted, so end of file does not change the record count.
		if (inputString != null                      // successful read
	              && FileRegister.incInRecCount(fileID) != FS_Code.OK.getCode())  //increment no of records 
			shutdown(FS_Code.INTERNAL_FATAL_ERROR.getCode(), FS_Code.INTERNAL_FATAL_ERROR.getMessage());
		
		// OK is also set at end of file. Callers tell end of file from failure by getErrorCode: 0
		// at end of file, non-zero for a bad ID or a closed file.
		FileRegister.handleResults(FS_Code.OK.getCode(), FS_Code.OK.getMessage());

		return inputString;
	} 
	
	/**
	 * 
	 * User interface to close a file
	 * 
	 * @param fileID    index for FileReader 
	 */
	public static int close(int fileID) {

		String errorMsg;						//to construct error messages

		checkErrorLimitExceeded();
		
		if (fileID < 0 || fileID >= FileRegister.getMaxReaders()) {  	//invalid number
			errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage()
					+ " (" + (FileRegister.getMaxReaders() - 1) + "): >" + fileID + "< (Input CLOSE)";
			return FileRegister.handleResults(FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
		}
		
		BufferedReader reader = FileRegister.getReaderRef(fileID);
		if (reader == null) {
			errorMsg = FS_Code.FILE_NOT_OPEN.getMessage() + " with ID >" + fileID + "< (Input CLOSE)";
			return FileRegister.handleResults(FS_Code.FILE_NOT_OPEN.getCode(), errorMsg);
		}
		
		try {
			// A failure exits with mode 'C', so shutdown does not try to close this reader again.
			reader.close();								// close reader reference
		} catch (Exception ex) {
			handleException(fileID, null, 'C', ex, FS_Code.INPUT_CLOSE_FAILED.getCode(),
												   FS_Code.INPUT_CLOSE_FAILED.getMessage());
		}
		
		// Clears the slot so the same ID can be opened again.
		if (FileRegister.deregister(fileID, reader)   // deregister file
				                                 != FS_Code.OK.getCode())
			shutdown(FS_Code.INTERNAL_FATAL_ERROR.getCode(), FS_Code.INTERNAL_FATAL_ERROR.getMessage());
		
		return FileRegister.handleResults(FS_Code.OK.getCode(), FS_Code.OK.getMessage());
	}
	
	// shuts the system down when the error limit (if set) has been exceeded
	private static void checkErrorLimitExceeded() {
		int maxErrors = FileRegister.getMaxErrors();
		if (maxErrors < 0)
			return;
		// Strictly greater: with a limit of 2, two errors are tolerated, and the call after the
		// third error exits with code 255.
		if (FileRegister.getErrorCount() > maxErrors)
			shutdown(FS_Code.ERROR_LIMIT_EXCEEDED.getCode(), FS_Code.ERROR_LIMIT_EXCEEDED.getMessage()
					+ ": >" + maxErrors + "<");
	}
	
	/**
	 * 
	 * User interface to return error codes
	 * 
	 */
	public static int getErrorCode() {
		return FileRegister.getErrorCode();
	}
	
	/**
	 * 
	 * User interface to return error count
	 * 
	 */
	public static int getErrorCount()  {
		return FileRegister.getErrorCount();
	}

	
	/**
	 * 
	 * User interface to return error messages
	 * 
	 */
	public static String getErrorMessage() {
		return FileRegister.getErrorMessage();
	} 
	
	/**
	 * 
	 * User interface to return the input file name
	 * 
	 * @param    fileID     - index for File Reader 
	 * @return    fileName  - name of file index
	 * 
	 */
	public static String getInFileName(int fileID) {
		return FileRegister.getInFileName(fileID);
	}   
	   
	/**
	 * 
	 * User interface to return input record count
	 * 
	 * @param    fileID     - index for File Reader 
	 * @return               current record count for that index
	 * 
	 */
	public static long getInRecCount(int fileID) {
		return FileRegister.getInRecCount(fileID);
	}
	
	/**
	 * 
	 * User interface to return maximum number of errors
	 * 
	 */
	public static int getMaxErrors() {
		return FileRegister.getMaxErrors();
	}
	
	/**
	 * 
	 * User interface to return maximum number of files to read
	 * 
	 */
	public static int getMaxReaders() {
		return FileRegister.getMaxReaders();
	}
	
	/**
	 * 
	 * User interface to return the print flag
	 * 
	 */
	public static boolean getPrintFlag() {
		return FileRegister.getPrintFlag();
	}
	
	
	/**
	 * 
	 * Template for handling exceptions: prints diagnostics and shuts the system down
	 * 
	 * @param fileID      ID of the file concerned
	 * @param fileName    name of the file, null to look it up in the register
	 * @param accessMode  access in progress when the exception occurred
	 * @param excp        exception caught
	 * @param exitCode    system termination return code
	 * @param errorMsg    error message to print
	 */
	private static void handleException(int fileID, String fileName, char accessMode, 
			                                     Exception excp, int exitCode, String errorMsg) {

		if (Trace.PATH.active())
			System.out.println("IFHE01");
		
		System.out.println(errorMsg);
		
		String inFileName;	
		// When the name is null it is looked up in the register. For a file not yet registered the
		// lookup yields null and no name is printed.
		if (fileName == null) {
			if (Trace.PATH.active())
				System.out.println("IFHE02");
			inFileName = FileRegister.getInFileName(fileID);
		} else {
			if (Trace.PATH.active())
				System.out.println("IFHE03");
			inFileName = fileName;
		}
		
		if (inFileName != null) {								//file name can be null
			if (Trace.PATH.active())
				System.out.println("IFHE04");
			System.out.println("Input file name = " + inFileName);
			// -1 means no register entry, so no count line is printed.
			long crtCount = FileRegister.getInRecCount(fileID); //show no of records read (if applicable)
			if (crtCount >= 0) {
				System.out.println("Records read = " + crtCount);
			}
		}
		
		if (Trace.PATH.active())
			System.out.println("IFHE05");

		try {
			Thread.sleep(100);					//wait for other I/O to complete
		} catch (Exception e) {
		}
			
		excp.printStackTrace();
		
		// 'I' confines shutdown's skip rule to the reader slots.
		FileRegister.shutdown(fileID, 'I', accessMode, exitCode, null);  //shutdown system
	}
	
	/**
	 * 
	 * User interface to set the maximum number of errors
	 * 
	 */
	public static void setMaxErrors(int errorLimit) {
		FileRegister.setMaxErrors(errorLimit);
	}
	
	/**
	 * 
	 * User interface to set the print flag
	 * 
	 */
	public static void setPrintFlag(boolean errMsgPrint) {
		FileRegister.setPrintFlag(errMsgPrint);
	}
	
	/**
	 * 
	 * User interface to set up the FileReader array
	 * 
	 * @param readFiles assumed maximum number of input files
	 * @return          result code, 0 if successful, error code if < 0
	 */
	public static int setupInFiles(int readFiles) {
		
		checkErrorLimitExceeded();
		// The limit is checked first, so earlier errors can end the run before the register is set
		// up.
		return FileRegister.initReaders(readFiles);
	}
	
	/**
	 * 
	 * User interface for safety shutdown method
	 * 
	 * @param exitCode        system termination return code
	 * @param shutdownReason  reason for termination
	 */
	public static void shutdown(int exitCode, String shutdownReason) {
		
		// fileID -1 and the blank modes match no slot, so every open file is closed.
		FileRegister.shutdown(-1, ' ', ' ', exitCode, shutdownReason);
	}
	
}
