/*
 * Enum of trace switches, each with a fixed on/off flag and a description; both constants are off,
 * so active() returns false.
 */
package FileService;

public enum Trace
{
	DETAIL (false, "Display detail data"),
	PATH  (false, "Display path mnemonics & numbers");

	private final boolean traceFlag;
	private final String purpose;

	// enum constructor
	private Trace (boolean traceFlag, String purpose)
	{	this.traceFlag = traceFlag;
		this.purpose = purpose;
	}

	public boolean active ()
	{	return this.traceFlag;
	}
	
	public String getPurpose ()
	{	return this.purpose;
	}
}
