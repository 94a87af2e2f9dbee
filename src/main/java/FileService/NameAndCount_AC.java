/*
 * Abstract base that holds a file name, set once by the constructor, and a record counter that
 * starts at zero and only grows by one per incRecCount call.
 */
package FileService;

abstract class NameAndCount_AC
{	private String fileName;
	private long recCount;
	
	//---------------------------------------
	
	NameAndCount_AC (String fileName)
	{	this.fileName = fileName;
		this.recCount = 0;
	}
	
	//----------------------------------------
	
	String getFileName ()
	{	return this.fileName;
	}
	
	long getRecCount ()
	{	return this.recCount;
	}
	
	void incRecCount ()
	{	this.recCount++;
	}

}  // end class NameAndCount_AC
