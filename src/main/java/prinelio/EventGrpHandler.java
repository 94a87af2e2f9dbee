package prinelio;

import FileService.OutFileUtil;

import commonmethods.Conversion;
import commonmethods.DateTimeConv;

import java.math.BigDecimal;

import sql_service.SQL_Util;

/**
* Processing of one group of events with the same card ID:
* - fetch the borrower row and write the borrower line (Card_ID, Name, Address)
* - for each event of the group fetch the book row and write one line:
*   Book_ID, author name, title, borrow date, planned return date,
*   weeks overdue, expiration flag, fee
* - fetch the next event row
*/
public class EventGrpHandler {
	
	private String authorName;
	private String bookTitle;
	private BigDecimal price;

	private String borrowerName;
	private String borrowerAddress;
	
	/**
	* Process one group of EVENTs
	* @param counters The counters are up-counted for each processed call
	* @return The accumulated fees of this group of events
	*/
	public BigDecimal processGroup(Counters counters) {
		final String methodName = "processGroup()";
//	
		BigDecimal overdueFeeSum = BigDecimal.ZERO;
		if (Trace.METHOD.active()) System.out.println("\n EventGrpHandler: " + methodName);
		if (Trace.OVERVIEW.active()) System.out.println(" Event concatKey = <" + EventUtil.getCrtConcatKey() + ">");
		// Keep the key of the group's first row. buildOverdueEntry fetches the next event row,
		// which replaces the current key.
		GroupKey oldGroupKey = new GroupKey(EventUtil.getCrtGroupKey());
//
		OutFileUtil.write(StreamCode.LIST_DS.getID(), " ");
		//--- fetch one borrower row:
		int result = SQL_Util.setStringPlaceholder(SQL_ID.BORROWER_SELECT.getID(), ColumnID.BORROWER_CARD_ID.getIndex(), EventUtil.getCardID());
		PrineLio.handleReturnedResult(methodName, result);
		result = SQL_Util.openCursor(SQL_ID.BORROWER_SELECT.getID());
		PrineLio.handleReturnedResult(methodName, result);
		result = SQL_Util.fetchFromCursor(SQL_ID.BORROWER_SELECT.getID());
		PrineLio.handleReturnedResult(methodName, result);
		// A card ID without a borrower row ends the program with status 1.
		if (SQL_Util.hasInputData(SQL_ID.BORROWER_SELECT.getID())) {
			obtainBorrowerData();
		} else {
			System.out.println("\n ++++ EventGrpHandler: borrower access failed ");
			System.exit(1);
		}
		counters.borrowRowsRead.incByOne(); // one borrower row processed
//
		//--- output into one record:
		StringBuilder listRec1SB = new StringBuilder();
		listRec1SB.append(EventUtil.getCardID());
		listRec1SB.append("  "); // 2
		listRec1SB.append(borrowerName);
		listRec1SB.append("  "); // 2
		listRec1SB.append(borrowerAddress);
		String listRec1 = listRec1SB.toString(); // convert to string
		if (Trace.OVERVIEW.active()) System.out.println("\n listRec1 = " + listRec1);
		OutFileUtil.write(StreamCode.LIST_DS.getID(), listRec1);
		//---
		result = SQL_Util.closeCursor(SQL_ID.BORROWER_SELECT.getID());
		PrineLio.handleReturnedResult(methodName, result);
		//---

		BigDecimal overdueFee = buildOverdueEntry(counters);
		overdueFeeSum = overdueFeeSum.add(overdueFee);
		
		// Events of one card must arrive one after another, or the card is listed as several
		// groups. The end key "E " never equals a "D" key, so the loop stops at the end of the
		// event set.
		while (oldGroupKey.compareTo(EventUtil.getCrtGroupKey()) == 0) {
			overdueFee = buildOverdueEntry(counters);
			overdueFeeSum = overdueFeeSum.add(overdueFee);
		}

		return overdueFeeSum;
	}
	
	/**
	* A single entry of the output file is composed
	* @param counters
	* @return overdue fee for this book
	*/
	public BigDecimal buildOverdueEntry(Counters counters) {
		final String methodName = "buildOverdueEntry()";
//		
		String filler34 = "                                  ";
		BigDecimal overdueFee = BigDecimal.ZERO.setScale(2);
		BigDecimal bookPricePlus10 = BigDecimal.ZERO.setScale(2);
		//--- fetch one book row:
		int result = SQL_Util.setStringPlaceholder(SQL_ID.BOOK_SELECT.getID(), ColumnID.BOOK_BOOK_ID.getIndex(), EventUtil.getBookID());
		PrineLio.handleReturnedResult(methodName, result);
		result = SQL_Util.openCursor(SQL_ID.BOOK_SELECT.getID());
		PrineLio.handleReturnedResult(methodName, result);
		result = SQL_Util.fetchFromCursor(SQL_ID.BOOK_SELECT.getID());
		PrineLio.handleReturnedResult(methodName, result);
		if (SQL_Util.hasInputData(SQL_ID.BOOK_SELECT.getID())) {
			obtainBookData();
		} else {
			System.out.println("\n ++++ EventGrpHandler: book access failed ");
			System.exit(2);
		}
		counters.bookRowsRead.incByOne(); // one book row processed
//
		//--- output into one record:
		StringBuilder listRec2SB = new StringBuilder();
		listRec2SB.append(EventUtil.getBookID());
		listRec2SB.append("  "); // 2
		listRec2SB.append(authorName);
		int strLen = authorName.length();
		// The author name must not exceed MAX_AUTHOR_NAME_LEN. It is padded to 24 characters, so a
		// 10-character name gets 14 blanks.
		listRec2SB.append(filler34.substring(0, Const.MAX_AUTHOR_NAME_LEN+2 - strLen));
		// Position 34 assumes an 8-character Book_ID. On a mismatch the program exits with status
		// 3.
		if (listRec2SB.length() != Const.TITLE_OFFSET) { // 8 + 2 + 22 + 2
			System.out.println("\n listRec2SB.length() = " + listRec2SB.length());
			System.out.println("\n ++++ EventGrpHandler: position check 1 failed");
			System.exit(3);
		}
		//-
		listRec2SB.append(bookTitle);
		strLen = bookTitle.length();
		listRec2SB.append(filler34.substring(0, Const.MAX_TITLE_LEN+2 - strLen));
		if (listRec2SB.length() != Const.BORROW_DATE_OFFSET) { // 34 + 32 + 2
			System.out.println("\n listRec2SB.length() = " + listRec2SB.length());
			System.out.println("\n ++++ EventGrpHandler: position check 2 failed ");
			System.exit(3);
		}
		//-
		String borrowDateS = EventUtil.getBorrowDate().toString();
		// Both dates take DATE_LEN positions, putting the weeks at position 88.
		listRec2SB.append(DateTimeConv.ISOdateToTTMMJJ(borrowDateS));
		listRec2SB.append("  "); // 2
		//-
		String plannedReturnDateS = EventUtil.getPlannedReturnDate().toString();
		listRec2SB.append(DateTimeConv.ISOdateToTTMMJJ(plannedReturnDateS));
		listRec2SB.append("  "); // 2
		//-
		String weeksOverdueS = Conversion.intToZ9(EventUtil.getWeeksOverdue());
        listRec2SB.append(weeksOverdueS);
        listRec2SB.append(" ");
        //-
        if (EventUtil.getWeeksOverdue() < 5) {
        	 listRec2SB.append("     ");
       } else {
        	listRec2SB.append("!!!  ");
       }
        //-
		overdueFee = new BigDecimal(Const.FEE_PER_WEEK * EventUtil.getWeeksOverdue()).setScale(2);
		bookPricePlus10 = price.add(BigDecimal.TEN).setScale(2);
		if (Trace.DETAIL.active()) {
			System.out.println("\n\t overdueFee      = " + overdueFee);
			System.out.println("\t bookPricePlus10 = " + bookPricePlus10);
		}
		// the fee is limited to the book price plus 10
		if (overdueFee.compareTo(bookPricePlus10) > 0) {
			overdueFee = bookPricePlus10;
		}
		// the fee column holds at most 99.99
		if (overdueFee.compareTo(BigDecimal.TEN.pow(2)) >= 0) {
			overdueFee = new BigDecimal("99.99");
		}
		//-
		String fee = Conversion.bigDecimalToNumString(overdueFee);
		strLen = fee.length();
		// Right-aligns the fee so it ends at position 101. A 4-character string gets one leading
		// blank.
		listRec2SB.append(filler34.substring(0, Const.MAX_FEE_LEN - strLen));
        listRec2SB.append(fee);
        // 101 is FEE_OFFSET plus MAX_FEE_LEN. A mismatch exits with status 4.
        if (listRec2SB.length() != Const.FEE_OFFSET + Const.MAX_FEE_LEN) { // 96 + 5
			System.out.println("\n listRec2SB.length() = " + listRec2SB.length());
			System.out.println("\n ++++ EventGrpHandler: position check 3 failed ");
			System.exit(4);
        }
		//-
		listRec2SB.append(" \u20ac");      
		String listRec2 = listRec2SB.toString(); // convert to string
		if (Trace.OVERVIEW.active()) System.out.println("\n listRec2 = " + listRec2);
		OutFileUtil.write(StreamCode.LIST_DS.getID(), listRec2);
		//---
		result = SQL_Util.closeCursor(SQL_ID.BOOK_SELECT.getID());
		PrineLio.handleReturnedResult(methodName, result);
		//---
		EventUtil.fetchEventRow();
		
		// The capped fee is returned, so the sum in main adds the values that were printed.
		return overdueFee;
	}
	
	/**
	* Obtain the author name, book title, and book price from the last book row read
	*/
	private void obtainBookData() {		
		// Each getter is followed by handleSavedResult because the getters report errors only
		// through SQL_Util's saved error code.
		final String methodName = "obtainBookData()";
//
		if (Trace.METHOD.active()) System.out.println("\n EventGrpHandler: " + methodName);
		authorName = SQL_Util.getStringColumnValue(SQL_ID.BOOK_SELECT.getID(), ColumnID.BOOK_AUTHOR.getIndex());
		PrineLio.handleSavedResult(methodName);
		if (Trace.DETAIL.active()) System.out.println(
				"\n\t authorName      = " + authorName);
		bookTitle = SQL_Util.getStringColumnValue(SQL_ID.BOOK_SELECT.getID(), ColumnID.BOOK_TITLE.getIndex());
		PrineLio.handleSavedResult(methodName);
		if (Trace.DETAIL.active()) System.out.println(
				  "\t bookTitle       = " + bookTitle);
		// setScale(2) without rounding throws ArithmeticException for a price with more than two
		// nonzero decimals.
		price = SQL_Util.getDecimalColumnValue(SQL_ID.BOOK_SELECT.getID(), ColumnID.BOOK_PRICE.getIndex()).setScale(2);
		PrineLio.handleSavedResult(methodName);
		if (Trace.DETAIL.active()) System.out.println(
				  "\t price           = " + price);
	} // obtainBookData

	
	/**
	* Obtain the borrower data from the last borrower row fetched
	*/
	private void obtainBorrowerData() {
		// Reads name and address from the row already fetched. The borrower cursor must still be
		// open.
		final String methodName = "obtainBorrowerData()";
//
		if (Trace.METHOD.active()) System.out.println("\n EventGrpHandler: " + methodName);
		borrowerName = SQL_Util.getStringColumnValue(SQL_ID.BORROWER_SELECT.getID(), ColumnID.BORROWER_NAME.getIndex());
		PrineLio.handleSavedResult(methodName);
		if (Trace.DETAIL.active()) System.out.println(
				"\n\t borrowerName    = " + borrowerName);
		borrowerAddress = SQL_Util.getStringColumnValue(SQL_ID.BORROWER_SELECT.getID(), ColumnID.BORROWER_ADDRESS.getIndex());
		PrineLio.handleSavedResult(methodName);
		if (Trace.DETAIL.active()) System.out.println(
				  "\t borrowerAddress = " + borrowerAddress);
	} // obtainBorrowerData
	
} // EventGrpHandler
