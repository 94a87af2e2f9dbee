package FileService;

/**
 * 
 * Enum class to record error codes and their respective error messages.
 * 
 */

public enum FS_Code
{
	/** File I/O abort message with code if error limit exceeded */
	ERROR_LIMIT_EXCEEDED(255,"File I/O error limit exceeded"),
	/** File I/O abort message with code for internal error */
	INTERNAL_FATAL_ERROR(12, "Internal fatal error"),
	/** File I/O abort message with code close problem */
	OUTPUT_CLOSE_FAILED(11, "Output file CLOSE failed"),
	/** File I/O abort message with code newline problem */
	OUTPUT_NEWLINE_FAILED(10, "Output newline failed"),
	/** File I/O abort message with code WRITE problem */
	OUTPUT_WRITE_FAILED(9, "Output WRITE failed"),
	/** File I/O abort message with code encoding problem */
	OUT_ENCOD_UNSUPPORTED(8, "Output stream encoding not supported"),
	/** File I/O abort message with code SW creation problem */
	OUTPUT_SW_NOT_CREATED(7, "Output stream writer not created"),
	/** File I/O abort message with code open problem */
	OUTPUT_OPEN_FAILED(6, "Output file OPEN failed"),
	/** File I/O abort message with code close problem */
	INPUT_CLOSE_FAILED(5, "Input file CLOSE failed"),
	/** File I/O abort message with code read problem */
	INPUT_READ_FAILED(4, "Input READ failed"),
	/** File I/O abort message with code encoding problem */
	IN_ENCOD_UNSUPPORTED(3, "Input stream encoding not supported"),
	/** File I/O abort message with code SR creation problem */
	INPUT_SR_NOT_CREATED(2, "Input stream reader not created"),
	/** File I/O abort message with code open problem */
	INPUT_OPEN_FAILED(1, "Input file OPEN failed"),
	/** File I/O success message with code 0 */
	OK(0, "OK"),
	/** File I/O abort message for ID < 0 or > max. ID value */
	ILLEGAL_FILE_ID(-1, "File ID < 0 or > max. value"),
	/** File I/O abort message for missing file name */
	MISSING_FILE_NAME(-2, "Missing file name"),
	/** File I/O abort message for already open file */
	OPENED_TWICE(-3, "File already open"),
	/** File I/O abort message for file not open */
	FILE_NOT_OPEN(-4, "File not open"),
	/** Input files initialisation abort message with fatal code */
	IN_MAX_FILES_DEFINED(-5, "Max. no. of input files already defined"),
	/** Input files initialisation abort message with fatal code */
	ILLEGAL_IN_MAX_FILES(-6, "Max. no. of input files <= 0"),
	/** Output files initialisation abort message with fatal code */
	OUT_MAX_FILES_DEFINED(-7, "Max. no. of output files already defined"),
	/** Output files initialisation abort message with fatal code */
	ILLEGAL_OUT_MAX_FILES(-8, "Max. no. of output files <= 0"),
	/** File I/O abort message with fatal code */
	INPUT_REF_MISMATCH(-9, "Input reference mismatch"),
	/** File I/O abort message with fatal code */
	OUTPUT_REF_MISMATCH(-10, "Output reference mismatch"),
	/** File I/O abort message with fatal code */
	INPUT_REF_MISSING(-11, "Input reference missing"),
	/** File I/O abort message with fatal code */
	OUTPUT_REF_MISSING(-12, "Output reference missing");

	//storage for error code and message
	private final int code;
	/**
	 * Stored without prefix; getMessage adds "++++ " for every constant except OK.
	 */
	private final String message;
	
	/**
	 * 
	 * Constructor to initialise error code and message
	 * @param code 		- error code
	 * @param message 	- error message
	 * 
	 */
	FS_Code(int code, String message) {
		// Codes 1 to 12 and 255 are passed to System.exit when InFileUtil shuts down. Codes below
		// zero are only returned to the caller and counted as errors.
		this.code = code;
		this.message = message;
	}
	
	/**
	 * 
	 * Method to return the error code
	 * 
	 */
	public int getCode() {
		// Callers compare this value with OK.getCode() to detect success, so every constant must
		// keep a distinct code.
		return code;
	}
	
	/**
	 * 
	 * Method to return an error message with relevant prefix
	 * 
	 */
	public String getMessage() {
		// The test compares codes, not constants, so a second constant with code 0 would also lose
		// its prefix.
		if (this.code == OK.getCode()) {
			return this.message;
		}
		// The prefix lets failure lines be picked out of console output next to the plain "OK".
		return "++++ " + this.message;
	}

}  // enum FS_Code
