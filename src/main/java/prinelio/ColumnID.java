package prinelio;

/**
 * It is possible to reference columns by their number (ordinals).
 * Using central definitions makes changes much easier
 * than finding and changing references in the code.
 */
public enum ColumnID {
	//--- Columns of SELECT EVENT_SELECT.id:
	EVENT_CARD_ID(1,"Card_ID"),
	EVENT_BOOK_ID(2,"Book_ID"),
	EVENT_BORROW_DATE(3,"Borrow_Date"),
	EVENT_PLAN_RETURN_DATE(4,"Planned_Return_Date"),
	EVENT_WEEKS_OVERDUE(5,"Weeks_Overdue"),
	//---
	//--- Columns of SELECT BORROWER_SELECT.id:
	BORROWER_CARD_ID(1,"Card_ID"),
	BORROWER_NAME(2,"Name"),
	BORROWER_ADDRESS(3,"Address"),
	//---
	//--- Columns of SELECT BOOK_SELECT.id:
	BOOK_BOOK_ID(1,"Book_ID"),
	BOOK_AUTHOR(2,"Name"),
	BOOK_TITLE(3,"Title"),
	BOOK_PRICE(4,"Price"),
	//---
	//--- Placeholder of SELECT EVENT_SELECT.id:
	LIST_DATE(1,"list date");
	//---
	
	private final int columnIndex;
	private final String columnLabel;
	
	/**
	 * Indices start at 1 and count within one SELECT only, so the same number recurs across
	 * statements. LIST_DATE numbers a placeholder of the event SELECT, not a result column.
	 */
	private ColumnID(int columnIndex, String columnLabel) {
		this.columnIndex = columnIndex;
		this.columnLabel = columnLabel;
	}
	
	public int getIndex() {
		return columnIndex;
	}
	
	public String getName() {
		return columnLabel;
	}
}
