package prinelio;

import java.sql.Date;

import sql_service.SQL_Util;

/**
 * Storage and processing of the current event line
 */
public class EventUtil {
//	
	private static GroupKey crtGroupKey;
					
	/**
	 * All state is static, so the program has exactly one current event row. After the end of the
	 * set, these fields keep the values of the last data row.
	 */
	private static String cardID;
	private static String bookID;
	private static Date borrowDate;
	private static Date plannedReturnDate;
	private static int weeksOverdue;
	
	/**
	* Disable the only constructor.
	*/
	private EventUtil() {}

	/**
	 * Fetch the next event row and set the current group key:
	 * "D" plus the card ID if a row was found, "E" at the end of the event set.
	 */
	public static void fetchEventRow() {
		final String methodName = "fetchEventRow()";
		if (Trace.METHOD.active()) System.out.println("\n EventUtil: " + methodName);
		//-------- fetch the event
		int result = SQL_Util.fetchFromCursor(SQL_ID.EVENT_SELECT.getID());
		PrineLio.handleReturnedResult(methodName, result);
		if (SQL_Util.hasInputData(SQL_ID.EVENT_SELECT.getID())) {
			obtainEventData();
			// The key combines "D" and the card ID, so rows of the same card give equal keys.
			crtGroupKey = new GroupKey("D", cardID);
		} else {
			// "E " differs from every "D" key, which ends the group loop in processGroup.
			crtGroupKey = new GroupKey("E", " ");
			if (Trace.OVERVIEW.active()) System.out.println("\n End of event set reached");
		}
	}
	
	/**
	 * Obtain the data of the current event
	 */
	private static void obtainEventData() {
		final String methodName = "obtainEventData()";
		if (Trace.METHOD.active()) System.out.println("\n EventUtil: " + methodName);
		cardID = SQL_Util.getStringColumnValue(SQL_ID.EVENT_SELECT.getID(), ColumnID.EVENT_CARD_ID.getIndex());
		PrineLio.handleSavedResult(methodName);
		bookID = SQL_Util.getStringColumnValue(SQL_ID.EVENT_SELECT.getID(), ColumnID.EVENT_BOOK_ID.getIndex());
		PrineLio.handleSavedResult(methodName);
		borrowDate = SQL_Util.getDateColumnValue(SQL_ID.EVENT_SELECT.getID(), ColumnID.EVENT_BORROW_DATE.getIndex());
		PrineLio.handleSavedResult(methodName);
		plannedReturnDate = SQL_Util.getDateColumnValue(SQL_ID.EVENT_SELECT.getID(), ColumnID.EVENT_PLAN_RETURN_DATE.getIndex());
		PrineLio.handleSavedResult(methodName);
		weeksOverdue = SQL_Util.getIntColumnValue(SQL_ID.EVENT_SELECT.getID(), ColumnID.EVENT_WEEKS_OVERDUE.getIndex());
		PrineLio.handleSavedResult(methodName);
		if (Trace.OVERVIEW.active()) System.out.println(
				  "\n Event row:"
				+ " cardID = " + cardID
				+ ", bookID = " + bookID
				+ ", borrowDate = " + borrowDate
				+ ", plannedReturnDate = " + plannedReturnDate
				+ ", weeksOverdue = " + weeksOverdue
		);
	}
	
	/**
	 * Accessor for the
	 * @return the current concatenated key of the group key
	 */
	public static String getCrtConcatKey() {
		// Valid only after the first fetchEventRow. Before that call, crtGroupKey is null.
		return crtGroupKey.getConcatKey();
	}
		
	/**
	 * Accessor for the
	 * @return the current group key
	 */
	public static GroupKey getCrtGroupKey() {
		return crtGroupKey;
	}
		
	/**
	 * Accessor for the
	 * @return the current value of the cardID
	 */
	public static String getCardID() {
		return cardID;
	}
	
	/**
	 * Accessor for the
	 * @return the current value of the bookID
	 */
	public static String getBookID() {
		return bookID;
	}

	/**
	 * Accessor for the
	 * @return the current value of the borrowDate
	 */
	public static Date getBorrowDate() {
		return borrowDate;
	}

	/**
	 * Accessor for the
	 * @return the current value of the plannedReturnDate
	 */
	public static Date getPlannedReturnDate() {
		return plannedReturnDate;
	}

	/**
	 * Accessor for the
	 * @return the current value of the weeksOverdue
	 */
	public static int getWeeksOverdue() {
		return weeksOverdue;
	}

}
