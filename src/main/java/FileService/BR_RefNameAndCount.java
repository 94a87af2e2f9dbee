package FileService;

import java.io.BufferedReader;

/**
 *
 * Class that defines an object containing a reference to a Java
 * BufferedReader for reading one input file. The name of the file
 * and the number of records read from it so far are also recorded.
 * 
 */
class BR_RefNameAndCount extends NameAndCount_AC {
	
	/**
	 * FileRegister de-registers a file only when handed this same reader object (compared by
	 * identity), so it must stay the one that was registered.
	 */
	private BufferedReader reader;		//storage for reference to Java BufferedReader
	
	/** 
	 * Constructor for Java BufferedReader reference and file name
	 *
	 */
	BR_RefNameAndCount(BufferedReader readerRef, String inFileName) {
		// The superclass keeps the file name and the record count that FileRegister reads and
		// increments.
		super(inFileName);				
		reader = readerRef;				//store reference to Buffered Reader
	}

	
	/** 
	 * Method to return the reference to the Java BufferedReader
	 *
	 */
	BufferedReader getReaderRef() {
		return reader;
	}
	
}
