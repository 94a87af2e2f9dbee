/*
 * Holds the two row counters that group processing increments once per borrower row and once per
 * book row fetched, for the closing statistics.
 */
package prinelio;

import commonmethods.Counter;

/**
* Counters
*/
public class Counters
{
//
//*************************
// Statistics
//*************************
//
   public Counter borrowRowsRead;
   public Counter bookRowsRead;
//
	public Counters() {
		if (Trace.METHOD.active()) System.out.println("\n Counters: Constructor");
		// Both counters are created with 0, so the printed totals cover only this run.
		this.borrowRowsRead = new Counter(0);
		this.bookRowsRead = new Counter(0);
	}
//
} // Counters
