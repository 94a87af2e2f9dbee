package sql_service;

/**
 * Each trace switch is fixed in its constant's declaration, so changing one needs a rebuild; there
 * is no runtime setter.
 */
public enum Trace 
{
	/********* Display detail data   *************/
	DETAIL(false,			/** Do not display detail data  */
		   "Display detail data"),
    /********* Display SQL task list  ************/
	TASK_LIST(true,		/** Do display task list when closing */
		         "Display SQL task list");

	/** flag whether to trace. */
	private final boolean traceFlag;
	
	/** Purpose of this setting.*/
	private final String  purpose;
	
	
	private Trace(final boolean traceFlag, final String purpose)
	{
		this.traceFlag = traceFlag;
		
		this.purpose   = purpose;
	}	
	
	public boolean active()
	{
		return this.traceFlag;
	}

	/**
	 * @return the purpose
	 */
	public String getPurpose() 
	{
		return purpose;
	}
}
