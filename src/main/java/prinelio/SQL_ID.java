/*
 * Holds each SQL statement the program runs as an enum constant pairing a numeric ID with the
 * statement text; getID and getStmt hand both out, and each '?' in the text is a placeholder a
 * caller must bind before running it.
 */
package prinelio;

/** ************************************************************************
*  Class: SQL_ID
*  ==============
*
*  Responsibility:
*  ---------------
*     Centralize the management of SQL statements to be used.
*
**************************************************************************** */

public enum SQL_ID {
   /**
    * The single placeholder is the reference date: DATEDIFF counts days past Planned_Return_Date
    * and DIV 7 keeps whole weeks, so 20 days late gives 2 while 6 days late gives 0 and is dropped
    * by the > 0 filter; only borrows without a Real_Return_Date qualify.
    */
   EVENT_SELECT(0, "WITH cte AS(" +
                   "SELECT Card_ID, Book_ID, Borrow_Date, " +
                   "       Planned_Return_Date, DATEDIFF(?, " +
                   "       Planned_Return_Date) DIV 7 AS Weeks_Overdue " +
                   "  FROM Borrow_Event_Table " +
                   " WHERE Real_Return_Date IS NULL" +
                   ")" +
                   "SELECT Card_ID, Book_ID, Borrow_Date, " +
                   "      Planned_Return_Date, Weeks_Overdue " +
                   " FROM cte WHERE Weeks_Overdue > 0 ORDER BY Card_ID, Book_ID"),
   BORROWER_SELECT(1, "SELECT Card_ID, Name, Address " +
                         " FROM Borrower_Table WHERE Card_ID = ?"),
   BOOK_SELECT(2, "WITH cte AS(" +
                  "SELECT s.Book_ID, b.Main_Author_ID, b.Title, b.Price " +
                  "  FROM Specimen_Table s INNER JOIN Book_Table b" +
                  "     ON s.ISBN_13 = b.ISBN_13 " +
                  "  WHERE s.Book_ID = ?" +
                  ")" +
                  "SELECT cte.Book_ID, a.Name, cte.Title, cte.Price " +
                  " FROM cte INNER JOIN Author_Table a" +
                  "    ON cte.Main_Author_ID = a.Author_ID");

    private final int    statementID;
    private final String statement;
    
    SQL_ID(int statementID, String statement) {
        this.statementID = statementID;
        this.statement = statement;
    }

    public int getID() {
        return statementID;
    }

    public String getStmt() {
        return statement;
    }
}
