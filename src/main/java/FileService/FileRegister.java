package FileService;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/**
 * 
 * Class to implement a register of files.
 * 
 */
class FileRegister {

	//private variables
	private static int maxReaders      = 0;		//maximum no. of files to be read	
	private static int maxWriters      = 0;		// maximum no. of files to be written
	/**
	 * Any negative value means no error limit. InFileUtil.checkErrorLimitExceeded reads this
	 * before each public call.
	 */
	private static int maxErrors       = -1;		//maximum errors before job abort	
	private static int errorCount      = 0;		//error count	
	/**
	 * Starts as OK so the getters report success before any call has been made.
	 */
	private static int errorCode       = FS_Code.OK.getCode();		//last error code
	private static String errorMessage = FS_Code.OK.getMessage();	//last error message
	/**
	 * Only handleResults reads this flag. Shutdown and exception diagnostics print regardless.
	 */
	private static boolean errorMessagePrint = true;

	/**
	 * Null until initReaders runs. maxReaders stays 0 until then, so every range check against it
	 * fails and the array is never indexed.
	 */
	private static BR_RefNameAndCount[] BR_RefArray;	// reference array for FileReader
	private static BW_RefNameAndCount[] BW_RefArray;	// reference array for FileWriter

	// private constructor to prevent instantiation
	private FileRegister() {
	}

	/**
	 * 
	 * Method to set up the FileReader array
	 * @param    	readFiles   no. of input files to be read
	 */
	static int initReaders(int readFiles) {

		String errorMsg;								//construct  error messages

		// maxReaders > 0 is the only initialised marker. A rejected count leaves it at 0, so a
		// later call can still succeed, but once set the size is fixed for the run.
		if (maxReaders > 0) {							//already initialised
			errorMsg = FS_Code.IN_MAX_FILES_DEFINED.getMessage();
			return handleResults(FS_Code.IN_MAX_FILES_DEFINED.getCode(), errorMsg);
		}
	
		if (readFiles <= 0) {							//parm. less than 1
			errorMsg = FS_Code.ILLEGAL_IN_MAX_FILES.getMessage();
			return handleResults(FS_Code.ILLEGAL_IN_MAX_FILES.getCode(), errorMsg);
		}
		maxReaders = readFiles;							//set max. File readers
		// Every slot starts null, which is how the register marks a closed or never-opened file.
		BR_RefArray = new BR_RefNameAndCount[maxReaders];	// set up reference array
		return handleResults(FS_Code.OK.getCode(), FS_Code.OK.getMessage());		//set success error code
	}
	
	/**
	 * 
	 * Method to set up the FileWriter array
	 * @param    	writeFiles   no. of output files to be written
	 */
	static int initWriters(int writeFiles) {

		String errorMsg;								//construct  error messages

		if (maxWriters > 0) {							//already initialised
			errorMsg = FS_Code.OUT_MAX_FILES_DEFINED.getMessage();
			return handleResults(FS_Code.OUT_MAX_FILES_DEFINED.getCode(), errorMsg);
		}

		if (writeFiles <= 0) {							//parm. less than 1
			errorMsg = FS_Code.ILLEGAL_OUT_MAX_FILES.getMessage();
			return handleResults(FS_Code.ILLEGAL_OUT_MAX_FILES.getCode(), errorMsg);
		}
		maxWriters = writeFiles;						//set max. File writers
		BW_RefArray = new BW_RefNameAndCount[maxWriters];	// set up reference array
		return handleResults(FS_Code.OK.getCode(), FS_Code.OK.getMessage());		//OK
	}

	/**
	 * 
	 * Method to register a file opened for reading
	 * 
	 * @param    fileID        - ID for file opened, should be 0 to maxReaders-1
	 * @param    readerRef     - reference for reading opened file
	 * @param    inFileName    - name of file opened
	 */
	static int register(int fileID, BufferedReader readerRef, String inFileName) {
		
		String errorMsg;							//local error message

		// Example: with maxReaders 3 and fileID 5 the message reads "++++ File ID < 0 or > max.
		// value (2): >5< (Register Input)".
		if (fileID < 0 || fileID >= maxReaders) {   //invalid number
			errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage() 
					+ " (" + (maxReaders - 1) + "): >" + fileID + "< (Register Input)";
			return handleResults(FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
		}
		
		// Checks run in order ID, reference, name, and only the first failure is reported.
		if (readerRef == null) {
			errorMsg = FS_Code.INPUT_REF_MISSING.getMessage() 
					 + " for file ID >" + fileID + "< (Register Input)";
			return handleResults(FS_Code.INPUT_REF_MISSING.getCode(), errorMsg);
		}
		
		if (inFileName == null) {
			errorMsg = FS_Code.MISSING_FILE_NAME.getMessage() 
					 + " for file ID >" + fileID + "< (Register Input)";
			return handleResults(FS_Code.MISSING_FILE_NAME.getCode(), errorMsg);
		}
		
		// Any existing entry is overwritten here. InFileUtil.open rejects an occupied slot before
		// calling this.
		BR_RefArray[fileID] = new BR_RefNameAndCount(readerRef, inFileName);		// construct reference for this file
		return handleResults(FS_Code.OK.getCode(), FS_Code.OK.getMessage());		//OK
	}

	
	/**
	 * 
	 * Method to de-register an open file that has been closed
	 * 
	 * @param    fileID        - ID for file opened, should be 0 to maxReaders-1
	 * @param    readerRef     - reference for reading opened file
	 */
	static int deregister(int fileID, BufferedReader readerRef) {
		
		String errorMsg;							//local error message

		if (fileID < 0 || fileID >= maxReaders) {   //invalid number
			errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage() 
					+ " (" + (maxReaders - 1) + "): >" + fileID + "< (De-Register Input)";
			return handleResults(FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
		}
		
		// The slot must hold an entry. InFileUtil.close makes sure of that by checking
		// getReaderRef first.
		if (BR_RefArray[fileID].getReaderRef() != readerRef) {
			errorMsg = FS_Code.INPUT_REF_MISMATCH.getMessage() 
					 + " for file ID >" + fileID + "< (De-Register Input)";
			return handleResults(FS_Code.INPUT_REF_MISMATCH.getCode(), errorMsg);
		}
			
		// A null slot lets the same ID be opened again.
		BR_RefArray[fileID] = null;					//clear reference
		return handleResults(FS_Code.OK.getCode(), FS_Code.OK.getMessage());		//OK
	}

	
	/**
	 * 
	 * Method to register a file opened for writing
	 * 
	 * @param    fileID        - ID for file opened, should be 0 to maxWriters-1
	 * @param    writerRef     - reference for writing opened file
	 * @param    outFileName   - name of file opened
	 */
	static int register(int fileID, BufferedWriter writerRef, String outFileName) {
		
		String errorMsg;							//local error message

		if (fileID < 0 || fileID >= maxWriters) {   //invalid number
			errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage() 
					+ " (" + (maxWriters - 1) + "): >" + fileID + "< (Register Output)";
			return handleResults(FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
		}

		if (writerRef == null) {
			errorMsg = FS_Code.OUTPUT_REF_MISSING.getMessage() 
					 + " for file ID >" + fileID + "< (Register Output)";
			return handleResults(FS_Code.OUTPUT_REF_MISSING.getCode(), errorMsg);			
		}
			
		if (outFileName == null) {
			errorMsg = FS_Code.MISSING_FILE_NAME.getMessage() 
					 + " for file ID >" + fileID + "< (Register Output)";
			return handleResults(FS_Code.MISSING_FILE_NAME.getCode(), errorMsg);
		}
		
		// Any existing entry is overwritten; the caller must make sure the slot is free.
		BW_RefArray[fileID] = new BW_RefNameAndCount(writerRef, outFileName);			
		return handleResults(FS_Code.OK.getCode(), FS_Code.OK.getMessage());		//OK
	}
	
	
	/**
	 * 
	 * Method to de-register an open file that has been closed
	 * 
	 * @param    fileID        - ID for file opened, should be 0 to maxWriters-1
	 * @param    writerRef     - reference for writing opened file
	 */
	static int deregister(int fileID, BufferedWriter writerRef) {
		
		String errorMsg;							//local error message

		if (fileID < 0 || fileID >= maxWriters) {   //invalid number
			errorMsg = FS_Code.ILLEGAL_FILE_ID.getMessage() 
					+ " (" + (maxWriters - 1) + "): >" + fileID + "< (De-Register Output)";
			return handleResults(FS_Code.ILLEGAL_FILE_ID.getCode(), errorMsg);
		}

		
		// The slot must hold an entry, and only the identical writer object clears it.
		if (BW_RefArray[fileID].getWriterRef() != writerRef) {
			errorMsg = FS_Code.OUTPUT_REF_MISMATCH.getMessage() 
					 + " for file ID >" + fileID + "< (De-Register Output)";
			return handleResults(FS_Code.OUTPUT_REF_MISMATCH.getCode(), errorMsg);
		}
			
		BW_RefArray[fileID] = null;					//clear reference
		return handleResults(FS_Code.OK.getCode(), FS_Code.OK.getMessage());		//OK
	}

	/**
	 * 
	 * Method to return error codes
	 * 
	 */
	static int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * 
	 * Method to return error count
	 * 
	 */
	static int getErrorCount() {
		return errorCount;
	}

	
	/**
	 * 
	 * Method to return error messages
	 * 
	 */
	static String getErrorMessage() {
		return errorMessage;
	} 

   
	/**
	 * 
	 * Method to return the input file name
	 * 
	 * @param    fileID     - index for File Reader
	 * @return   fileName   - name of file index
	 * 
	 */
	static String getInFileName(int fileID) {
		String fileName = null;
		// Returns null both for an out-of-range ID and for a closed slot.
		if (fileID >= 0 && fileID < maxReaders
				&& BR_RefArray[fileID] != null)
			fileName = BR_RefArray[fileID].getFileName();
		return fileName;
	}   
	   
	/**
	 * 
	 * Method to return input record count
	 * 
	 * @param    fileID     - index for File Reader
	 * @return               current record count for that index
	 * 
	 */
	static long getInRecCount(int fileID) {
		// -1 marks "no file", so a file with no records read still reports 0. handleException
		// relies on this.
		long crtCount = -1;
		if (fileID >= 0 && fileID < maxReaders
				&& BR_RefArray[fileID] != null)
			crtCount = BR_RefArray[fileID].getRecCount();
		return crtCount;
	}


	/**
	 * 
	 * Method to return maximum number of errors
	 * 
	 */
	static int getMaxErrors() {
		return maxErrors;
	}
	
	/**
	 * 
	 * Method to return maximum number of input files
	 * 
	 */
	static int getMaxReaders() {
		return maxReaders;
	}

	/**
	 * 
	 * Method to return maximum number of output files
	 * 
	 */
	static int getMaxWriters() {
		return maxWriters;
	}

	/**
	 * 
	 * Method to return the output file name
	 * 
	 * @param    fileID     - index for File Writer
	 * @return    fileName   - name of file index
	 * 
	 */
	static String getOutFileName(int fileID) {
		String fileName = null;
		if (fileID >= 0 && fileID < maxWriters 
				&& BW_RefArray[fileID] != null)
			fileName = BW_RefArray[fileID].getFileName();
		return fileName;
	}   

	/**
	 * 
	 * Method to return output record count
	 * 
	 * @param    fileID     - index for File Writer
	 * @return               current record count for that index
	 * 
	 */
	static long getOutRecCount(int fileID) {
		long crtCount = -1;
		if (fileID >= 0 && fileID < maxWriters
				&& BW_RefArray[fileID] != null)
			crtCount = BW_RefArray[fileID].getRecCount();
		return crtCount;
	}

	
	/**
	 * 
	 * Method to return the print flag
	 * 
	 */
	static boolean getPrintFlag() {
		return errorMessagePrint;
	}
	
	/**
	 * 
	 * Method to return input reader reference to file index
	 * @param    fileID      - index for File Reader
	 * @return reference to Java BufferedReader
	 * 
	 */
	static BufferedReader getReaderRef(int fileID) {
		// No range check here: callers must validate fileID against maxReaders first.
		if (BR_RefArray[fileID] == null)
			return null;
		else
			return BR_RefArray[fileID].getReaderRef();
	}
	
	/**
	 * 
	 * Method to return output writer reference to file index
	 * @param    fileID      - index for File Writer
	 * @return reference to Java BufferedWriter
	 * 
	 */
	static BufferedWriter getWriterRef(int fileID) {
		// No range check here: callers must validate fileID against maxWriters first.
		if (BW_RefArray[fileID] == null)
			return null;
		else
			return BW_RefArray[fileID].getWriterRef();
	}

	/**
	 * 
	 * Method to handle error: update error count, error codes and messages
	 * 
	 * @param    code     error code,  0 if success message
	 * @param    message  error message (string)
	 */
	static int handleResults(int code, String message) {
		//update error codes and messages
		errorCode = code;
		errorMessage = message;
		// The count only grows. A success overwrites code and message but leaves the count, so
		// getErrorCode describes the last call only.
		if (code != FS_Code.OK.getCode()) {		//not success message
			errorCount++;						//increment error count
			if (errorMessagePrint)  			//print error message
				System.out.println(message);
		}		
		return code;							//return error code
	}
	
	/**
	 * 
	 * Method to update the number of records read from a file
	 * 
	 * @param    fileID   - index for File Reader
	 */
	static int incInRecCount(int fileID) {  
		// Results bypass handleResults, so a failure here is neither counted nor printed. The
		// caller decides what it means.
		if (fileID < 0 || fileID >= maxReaders)   //invalid number
			return FS_Code.ILLEGAL_FILE_ID.getCode();
		
		if (BR_RefArray[fileID] == null)			//file reference not yet defined
			return FS_Code.FILE_NOT_OPEN.getCode();		
		
		BR_RefArray[fileID].incRecCount();			//update count 
		return FS_Code.OK.getCode();				//success
	}  
	
	
	/**
	 * 
	 * Method to update the number of records written to a file
	 * 
	 * @param    fileID      - index for File Writer
	 */
	static int incOutRecCount(int fileID) {
		if (fileID < 0 || fileID >= maxWriters)   //invalid number
			return FS_Code.ILLEGAL_FILE_ID.getCode();
		
		if (BW_RefArray[fileID] == null)			//file reference not yet defined
			return FS_Code.FILE_NOT_OPEN.getCode();			
		
		BW_RefArray[fileID].incRecCount();			//update count 
		return FS_Code.OK.getCode();				//success
	}

	
	/**
	 * 
	 * Method to set the maximum number of errors before job abort
	 * 
	 */
	static void setMaxErrors(int errorLimit) {
		// 0 allows no errors: the first one recorded triggers shutdown at the next checked call. A
		// negative value turns the limit off.
		maxErrors = errorLimit;
	}
	
	/**
	 * 
	 * Method to set the print flag
	 * 
	 */
	static void setPrintFlag(boolean errMsgPrint) {
		errorMessagePrint = errMsgPrint;
	}
	
	/**
	 * 
	 * Method for emergency shutdown
	 * 
	 * @param fileID          ID of the file that caused the shutdown, -1 if none
	 * @param in_out          'I' for input file, 'O' for output file
	 * @param accessMode      access in progress when the problem occurred
	 * @param exitCode        system termination return code
	 * @param shutdownReason  reason for termination, may be null
	 */
	static void shutdown(int fileID, char in_out, char accessMode, int exitCode, String shutdownReason) {

		try {
			// An interruption is ignored; shutdown goes ahead either way.
			Thread.sleep(100);					//wait for other I/O to complete
		} catch (Exception e) {
		}

		if (Trace.PATH.active())
			System.out.println("FRSD01");

		System.out.println("++++ Shutdown requested with code " + exitCode);
		if (shutdownReason != null) {  			//diagnostic for shutdown reason
			if (Trace.PATH.active())
				System.out.println("FRSD02");
			System.out.println(shutdownReason);
		}

		//try to close all open input files
		for (int i = 0; i < maxReaders; i++) {
			if (Trace.PATH.active())
				System.out.println("FRSD03");
			if (BR_RefArray[i] != null) {	// file referent array entry present

				if (Trace.PATH.active())
					System.out.println("FRSD04");

				// InFileUtil passes 'O' for open, 'R' for read and 'C' for close. Only a read
				// failure still gets its reader closed. A fileID of -1 matches no slot, so a
				// requested shutdown closes every file.
				if (in_out == 'I' && accessMode != 'R' && i == fileID) {
					if (Trace.PATH.active())  //no point trying to close again
						System.out.println("FRSD05");
				} else {
					if (Trace.PATH.active())
						System.out.println("FRSD06");
					try {
						System.out.println("Trying to close input file " + BR_RefArray[i].getFileName());
						System.out.println("Records read = " + BR_RefArray[i].getRecCount());
						// Each close has its own try, so one failure does not stop the remaining
						// files from being closed.
						BR_RefArray[i].getReaderRef().close(); //close reader reference
						System.out.println("Input file emergency CLOSE successful");
					} catch (Exception em) {
						System.out.println("Input file emergency CLOSE failed");
					}
				}
				if (Trace.PATH.active())
					System.out.println("FRSD07");
				// Cleared whether or not the close worked.
				BR_RefArray[i] = null;
			}
		}
		//try to close all open output files
		for (int i = 0; i < maxWriters; i++) {
			if (Trace.PATH.active())
				System.out.println("FRSD08");
			if (BW_RefArray[i] != null) {	// file referent array entry present

				if (Trace.PATH.active())
					System.out.println("FRSD09");

				// The same skip rule applies for output, with 'W' as the mode whose file is still
				// closed.
				if (in_out == 'O' && accessMode != 'W' && i == fileID) {
					if (Trace.PATH.active())  //no point trying to close again
						System.out.println("FRSD10");
				} else {
					if (Trace.PATH.active())
						System.out.println("FRSD11");
					try {
						System.out.println("Trying to close output file " + BW_RefArray[i].getFileName());
						System.out.println("Records written = " + BW_RefArray[i].getRecCount());
						BW_RefArray[i].getWriterRef().close(); //close writer reference
						System.out.println("Output file emergency CLOSE successful");
					} catch (Exception em) {
						System.out.println("Output file emergency CLOSE failed");
					}
				}
				if (Trace.PATH.active())
					System.out.println("FRSD12");
				BW_RefArray[i] = null;
			}
		}
		if (Trace.PATH.active())
			System.out.println("FRSD13");
		// Never returns, so code after a shutdown call is not reached.
		System.exit(exitCode);
	}
	
}
