package sql_service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** **********************************************************************
*  Class: SQL_Entry
*  ================
*
*  Responsibility:
*  ---------------
*    Stores:
*        : The text of the SQL statement to be executed
*        : Variables related to the statement
*           +       Read status, may have values 'D' (read data)  or
*                   'E' (end or no data). A read status of ' ' (empty)
*                   indicates that a reading was not yet attempted.
*           +       Counter (number of times the statement was invoked)
*           +       Counter (no. of rows fetched/inserted/updated)
*        : The SQL prepared statement of the entry
*        : The result set belonging to the SQL statement.
*
*     This class is responsible for ...
*        - providing an entry for an SQL statement and its results
*        - Keeping track of such data
*
************************************************************************* */

class SQL_Entry {

/**
*  Statement text of statement to be executed (SQL_ID).
*/
   private final String SQL_Stmt;

/**
*  Prepared statement item.
*/
   private PreparedStatement preparedStmt;

/**
*  Result set of prepared statement.
*/
   private ResultSet resultSet;

/**
*  Counts the number of times the SQL statement has been executed.
*/
   private int execCalls;

/**
*  Stores number of cursor rows fetched.
*/
   private int rowCount;

/**
*  Last read status.
*  <ul>
*  <li>  D (read data)</li>
*  <li>  E (End reached or no data</li>
*  <li>  ' ' (Blank) Identifies that no read was attempted yet.</li>
*  </ul>
*/
   private String readStatus;

/**
* <b>Constructor to create a new SQL entry (statement)
*</b>
*
*/
SQL_Entry(String SQL_Stmt) {
   // A new entry holds only the text: no handle, no result set, counters at zero.
   this.SQL_Stmt = SQL_Stmt;
   this.preparedStmt = null;
   this.resultSet = null;
   this.execCalls = 0;
   this.rowCount  = 0;
   // Blank status means no read yet, so hasInputData() and hasReachedEOS() both return false.
   this.readStatus = " ";
}

/**
* <b>Method to add the prepared statement handle to an SQL entry.</b>
*
* @param preparedStmt  Reference to a prepared statement.
*
*/
void addPrepStmtHandle(PreparedStatement preparedStmt) {
   // Replaces any earlier handle; the old statement is not closed here.
   this.preparedStmt = preparedStmt;
}

/**
* <b>Method to remove the reference to a prepared statement.</b>
*
* @param preparedStmt  Reference to a prepared statement
*
*/
void removePrepStmtHandle(PreparedStatement preparedStmt) {
   // The parameter is not compared with the stored handle. The field is cleared whatever is
   // passed, and the statement is not closed.
   this.preparedStmt = null;
}

/**
* <b>The result set item is saved to the SQL entry.</b>
*
* @param resultSet  Result set of cursor.
*
*/
void addResultSet(ResultSet resultSet) {
   this.resultSet = resultSet;
}

/**
* <b>Method to delete the result set from an SQL entry</b>
*
* @param resultSet  Result set of cursor
*
*/
void removeResultSet(ResultSet resultSet) {
   // As with the prepared statement, the argument is ignored and the result set is only dropped,
   // not closed.
   this.resultSet =  null;
}

/**
* <b>Method to update the read-status</b>
* .
*
* @param rowFetched
* <ul>
* <li> true = a row was fetched</li>
* <li> false = end of result set reached</li>
* </ul>
*/
void setReadStatus(boolean rowFetched) {
   // After the first call the status is always "D" or "E"; nothing here sets it back to blank.
   if (rowFetched) {
      this.readStatus = "D";
   }
   else {
      this.readStatus = "E";
   }
}

/**
* <b>Method returning number of times the SQL entry was executed.</b>
*
* @return  No. of executes of SQL statement.
*
*/
int getExecCalls() {
   return this.execCalls;
}

/**
* <b>Method to get a reference to a prepared statement</b>
*
* @return   Reference to a prepared statement.
*
*/
PreparedStatement getPreparedStmt() {
   return preparedStmt;
}

/**
* <b>Method returning status of last read request</b>
*
* @return   Status of last read request.
*
*/
String getReadStatus() {
   return readStatus;
}

/**
* <b>Method to get a reference to a result set</b>
*
* @return   Reference to a result set.
*
*/
ResultSet getResultSet() {
   return resultSet;
}

/**
* <b>Method to get the row count</b>
*
* @return   Current row count.
*
*/
int getRowCount() {
   return rowCount;
}

/**
* <b>Method to return an SQL entry to the caller</b>
*
* @return   loaded SQLEntry
*
*/
SQL_Entry getSQL_Entry() {
   // Returns this same object, not a copy, so changes made through it affect the stored entry.
   return this;
}

/**
* <b>Method to get the text of the SQL entry</b>
*
* @return   Statement text of the SQL entry
*
*/
String getSQL_Stmt() {
   return SQL_Stmt;
}

/**
* <b>Method to check if an SQL entry has data for read</b>
*
* @return
* <ul>
* <li> true = There is data for read available</li>
* <li> false = No data can be returned</li>
* </ul>
*
**/
boolean hasInputData() {
   // Calling equals on the literal keeps this false, not failing, if the status were null.
   return "D".equals(readStatus);
}

/**
* <b>Method to check if a read request for input was done, but no
* * data is available.</b>
*
* @return
* <ul>
* <li> true = End of data reached</li>
* <li> false = Cursor has data for read</li>
* </ul>
*
**/
boolean hasReachedEOS() {
   return "E".equals(readStatus);
}

/**
* <b>Method to increase the number of calls made
* .</b>
*/
void incExecCalls() {
   // No method resets this counter, unlike rowCount, so it counts executions over the entry's
   // whole life.
   execCalls++;
}

/**
* <b>Method to increase the row count</b>
*
**/
void incRowCount() {
   rowCount++;
}

/**
* <b>Method to set the row count to zero</b>
*
**/
void resetRowCount() {
   rowCount = 0;
}

/**
* <b>Method to set the row count</b>
*
* @param value  Row count
*
**/
void setRowCount(int value) {
   rowCount = value;
}

}
