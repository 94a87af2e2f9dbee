package prinelio;

import FileService.OutFileUtil;

import commonmethods.Conversion;
import commonmethods.DateTimeConv;

import java.math.BigDecimal;
import java.sql.Date;
import java.time.LocalDate;

import sql_service.SQL_Code;
import sql_service.SQL_Util;

/**
 * <em>Task</em>: list the borrowers with overdue books and the overdue fees.
 * Input tables:
 * - events (Card_ID, Book_ID, Borrow_Date, Planned_Return_Date, Weeks_Overdue)
 * - borrowers (Card_ID, Name, Address)
 * - books (Book_ID, Author_Name, Title, Price)
 * <em>Output</em>: a list file with a header line, and for each borrower
 *   a line with Card_ID, Name and Address, followed by one line per overdue book:
 *   Book_ID, author, title, borrow date, planned return date, weeks overdue,
 *   flag "!!!" for 5 or more weeks overdue, and the fee
 *   (5 Euros per week, at most the book price plus 10, at most 99.99).
 *   A final line gives the sum of all fees.
 * <em>Parameters</em>:
 * - 0: date type, "C" (current date) or "P" (date given as parameter 1)
 * - 1: list date (ISO format)
 * - 2: list file
 */
public class PrineLio {
//
	public static void main(String[] args) {
		//----------- MySQL general:
		final String url = "jdbc:mysql://localhost:3306/wiki_db?autoReconnect=true";
		final String user = "wiki_admin";
		final String password = "<DB_PASSWORD>";
		final String methodName = "main()";
		//----------- From OutFileUtil, to be set up:
        final int MAX_IO_ERRORS = 6;
        final int OUTPUT_FILES = 1; // do not change, consistency by streamID
        final boolean PRINT_ERR_MSGS = true;
		final String CHAR_CODING = "UTF-8";
		//-----------
        //----------- Output file:
        final String HEADER = "Liste der nicht rechtzeitig zur\u00fcckgegebenen B\u00fccher     ";
        final String DIVIDING_LINE = "==================================================";
        final String filler43 = "                                           "; // 43 blanks
        //-----------
		BigDecimal overdueFeeSum = BigDecimal.ZERO.setScale(2);
		//---
		System.out.println("*** PrineLio ***");
		//--- Batch parameters
		switch (args.length) {
		                   // Only exactly three parameters produce a list. Every other count
		                   // prints the parameters and returns normally without opening a file.
		                   case 0:  
		                            System.out.println("\t Param 0 (date type) missing!");
		                      		System.out.println("\t Param 1 (list date) missing!");
		                      		System.out.println("\t Param 2 (" + StreamCode.LIST_DS.getRole() + ") missing!");
		                            return;
		                   case 1: System.out.println("\t Param 0: " + args[0]);
		                      		System.out.println("\t Param 1 (list date) missing!");
		                      		System.out.println("\t Param 2 (" + StreamCode.LIST_DS.getRole() + ") missing!");
                               return;
		                   case 2: System.out.println("\t Param 0: " + args[0]);
		                           System.out.println("\t Param 1: " + args[1]);
		                      		System.out.println("\t Param 2 (" + StreamCode.LIST_DS.getRole() + ") missing!");
		                               return;
		   				 case 3: {
		                            for (int i = 0; i < args.length; i++) {               
		                                System.out.println("\t Param "+i+": "+args[i]);
		                                } // for
		                            String listDate;
		   						 	// With "C", today's date is used and parameter 1 is ignored
		   						 	// but must still be given. With "P", parameter 1 must be an
		   						 	// ISO date.
		   						 	if (args[0].equals("C")) {
			                           listDate = LocalDate.now().toString();
			                           if (Trace.DETAIL.active()) System.out.println(
			                        		    "\n\t listDate = " + listDate);
		   						 	} else if (args[0].equals("P")) {
		                               listDate = args[1];
		   						 	} else {
		  								System.out.println("\t Param 0 (date type) is not 'C' or 'P'");
		   								return;
		   						 	}
//--- Show trace settings:
		                            System.out.println("Trace settings");
		                            System.out.printf("%-26s: %b%n", Trace.METHOD.getPurpose(),   Trace.METHOD.active());
		                            System.out.printf("%-26s: %b%n", Trace.DETAIL.getPurpose(),   Trace.DETAIL.active());
		                            System.out.printf("%-26s: %b%n", Trace.OVERVIEW.getPurpose(), Trace.OVERVIEW.active());
//---
		                            Counters counters = new Counters();
//--- set up SQL connection:
		                            int result = SQL_Util.buildConnection(url, user, password, 3, "SELECT 1");
		                            handleReturnedResult(methodName, result);
//--- set up file communication:
		                            OutFileUtil.setupOutFiles(OUTPUT_FILES);
		                            OutFileUtil.setMaxErrors(MAX_IO_ERRORS);
		                            OutFileUtil.setPrintFlag(PRINT_ERR_MSGS);
		                            //--- setup complete
		                            //--- open the OUTPUT file:
		                            OutFileUtil.open(StreamCode.LIST_DS.getID(), args[2], CHAR_CODING);
//--- Compile the SQL statements:
		                            result = SQL_Util.compileSQL_Statement(SQL_ID.EVENT_SELECT.getID(),    SQL_ID.EVENT_SELECT.getStmt(),    -1, -1, -1);
		                            handleReturnedResult(methodName, result);
									result = SQL_Util.compileSQL_Statement(SQL_ID.BORROWER_SELECT.getID(), SQL_ID.BORROWER_SELECT.getStmt(), -1, -1, -1);
		                            handleReturnedResult(methodName, result);
									result = SQL_Util.compileSQL_Statement(SQL_ID.BOOK_SELECT.getID(),     SQL_ID.BOOK_SELECT.getStmt(),     -1, -1, -1);
		                            handleReturnedResult(methodName, result);
									// The date is bound after compiling and before opening the
									// cursor. Date.valueOf throws IllegalArgumentException if
									// listDate is not in yyyy-mm-dd form.
									result = SQL_Util.setDatePlaceholder(SQL_ID.EVENT_SELECT.getID(), ColumnID.LIST_DATE.getIndex(), Date.valueOf(listDate));
		                            handleReturnedResult(methodName, result);					
//--- open the event table cursor
		                            result = SQL_Util.openCursor(SQL_ID.EVENT_SELECT.getID());
		                            handleReturnedResult(methodName, result);
		                            //--- initialize event table for processing:
		                            EventUtil.fetchEventRow();
		                            //--- Output file: write header records:
								    OutFileUtil.write(StreamCode.LIST_DS.getID(), HEADER + DateTimeConv.ISOdateToTTMMJJ(listDate));
								    OutFileUtil.write(StreamCode.LIST_DS.getID(), DIVIDING_LINE);
		                            EventGrpHandler eventGrpHandler = new EventGrpHandler();
		                            // Each processGroup call consumes all rows of one card and
		                            // leaves the next card's row, or the end key, current.
		                            while(SQL_Util.hasInputData(SQL_ID.EVENT_SELECT.getID())) { // while new group available
			                            overdueFeeSum = overdueFeeSum.add(eventGrpHandler.processGroup(counters));
		                            } // while new group is available
		                            //=======================================
		                            //--- Output summary line:
		                            OutFileUtil.write(StreamCode.LIST_DS.getID(), " ");
		                            OutFileUtil.write(StreamCode.LIST_DS.getID(), DIVIDING_LINE);
									String feeSum = Conversion.bigDecimalToNumString(overdueFeeSum);
		                            int strLen = feeSum.length();
		                            // 86 blanks plus "Summe  " make 93 characters. The sum,
		                            // right-aligned in MAX_FEE_SUM_LEN (8), ends at 101 like the
		                            // fee column. A sum string longer than 8 characters gets no
		                            // padding and ends further right.
		                            String sumLine = "                                           "
		                                           + "                                           Summe  "
		                                           + filler43.substring(0, Math.max(0, Const.MAX_FEE_SUM_LEN - strLen))
		                                           + feeSum
		                                           + " \u20ac";
		                            OutFileUtil.write(StreamCode.LIST_DS.getID(), sumLine);
		                            //--- disconnect event table:
		                            result = SQL_Util.closeCursor(SQL_ID.EVENT_SELECT.getID());
		                            handleReturnedResult(methodName, result);
		                            //--- close output file:
				                    OutFileUtil.close(StreamCode.LIST_DS.getID());
		                            //--- statistics:
		                            System.out.println("\nPrineLio Statistics");
		                            System.out.println("=== Results ===");
		      	  					System.out.println(
		                                    "Borrower rows read         = " + counters.borrowRowsRead.getValue());
		      	  					System.out.println(
		                                  "Boook rows read            = " + counters.bookRowsRead.getValue());
		                            System.out.println("=== SQL Service variables ===");
		  				  			System.out.println(
		                                   "Event SELECT exec calls    = " + SQL_Util.getExecCalls(SQL_ID.EVENT_SELECT.getID()));
		      	  					System.out.println(
		                                   "Borrower SELECT exec calls = " + SQL_Util.getExecCalls(SQL_ID.BORROWER_SELECT.getID()));
	      	  					System.out.println(
	                                   "Book SELECT exec calls     = " + SQL_Util.getExecCalls(SQL_ID.BOOK_SELECT.getID()));
	                            //--- release connection and server resources:
	                            result = SQL_Util.closeConnection();
		                            handleReturnedResult(methodName, result);
	                            System.out.println("*** Successful completion ***");
						       
		                  } // case 3:
                           return;
		                   default:         for (int i = 0; i < args.length; i++) {               
		                                   System.out.println("\t Param "+i+": "+args[i]);
		                                   } // for
		                                System.out.println("\n Too many params, or apostrophes missing!");
	                   return;
		                      } // switch
	} // main
//	    
//---------------------------------------------------------
static void handleReturnedResult(String methodName, int result)
//---------------------------------------------------------
{
	// Any result below SQL_Code.OK ends the program with that result as exit status. Other results
	// pass.
	if (Trace.METHOD.active()) System.out.println("\n "+ methodName +": handleReturnedResult"
			+ "(" + result + ")");
	if(result < SQL_Code.OK.getCode()) {
		String errorMessage = SQL_Util.getErrorMessage();
		System.out.println("Fatal error "+ result + ": " + errorMessage);
		System.exit(result);
	  }
}
//---
//---------------------------------------------------------
static void handleSavedResult(String methodName)
//---------------------------------------------------------
{
	// Checks the error code recorded by the preceding SQL_Util call, so it belongs directly after
	// each column getter.
	int errorCode = SQL_Util.getErrorCode();
	if (Trace.METHOD.active()) System.out.println("\n "+ methodName +": handleSavedResult"
			+ "(" + errorCode + ")");
	if(errorCode < SQL_Code.OK.getCode()) {
		String errorMessage = SQL_Util.getErrorMessage();
		System.out.println("Fatal error "+ errorCode + ": " + errorMessage);
		System.exit(errorCode);
	  }
}
//
} // PrineLio
