/*
 * Holds an int that starts at a value the caller chooses and grows by one on each incByOne call;
 * getValue reads it.
 */
package commonmethods;

/**
 * For example, starting at 3 and then calling incByOne twice makes getValue return 5; one step
 * past Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
 */
public class Counter

{	private int value;

	//------------
	// constructor
	public Counter (int startValue)
	{	this.value = startValue;
	}

	//-----------------------------------------------------------------------------------
	// incByOne ()
	//-----------------------------------------------------------------------------------

	public void incByOne ()
	{	this.value++;
	}

	//-----------------------------------------------------------------------------------
	// getValue ()
	//-----------------------------------------------------------------------------------

	public int getValue ()
	{	return this.value;
	}

}
