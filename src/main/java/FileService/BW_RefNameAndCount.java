package FileService;

import java.io.BufferedWriter;

/**
 * 
 * Class that defines an object containing a reference to a Java
 * BufferedWriter for writing one output file. The name of the file
 * and the number of records written to it so far are also recorded.
 * 
 */
class BW_RefNameAndCount extends NameAndCount_AC {
	
	/**
	 * FileRegister de-registers a file only when handed this same writer object (compared by
	 * identity), so it must stay the one that was registered.
	 */
	private BufferedWriter writer;		//storage for reference to Java BufferedWriter
	
	/** 
	 * Constructor for Java BufferedWriter reference and file name
	 * @param writerRef							Buffered Writer reference
	 * @param outFileName						output file name
	 *
	 */
	BW_RefNameAndCount(BufferedWriter writerRef, String outFileName) {
		// The superclass keeps the file name and the record count that FileRegister reads and
		// increments for this writer.
		super(outFileName);
		writer = writerRef;				
	}

	/** 
	 * Method to return the reference to the Java BufferedWriter
	 *
	 */
	BufferedWriter getWriterRef() {
		return writer;
	}
	
}
