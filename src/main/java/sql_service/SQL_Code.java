/*
 * Defines the return codes of the SQL service as constants, each pairing a numeric code with a
 * message. OK is the only code of zero, and every failure code is negative and distinct, so
 * success can be tested by comparing a code with zero or with OK. getMessage returns OK's text
 * unchanged and puts "++++ " in front of every failure message.
 */
package sql_service;

/** ************************************************************************
*  Class: SQL_Code
*  ===============
*
*  Responsibility:
*  ---------------
*     Provides a list of return codes to be used by using class.
*
**************************************************************************** */

public enum SQL_Code {
   OK(0, "OK"),
   /**
    * Failure codes are grouped by the first letter of the constant's name, with that letter's
    * alphabet position times 100 as the block base: C is third, so COMMIT_FAILED is -300 and
    * CONN_CLOSE_FAILED -301, while S is nineteenth, giving -1900 up to -1910.
    */
   BEFORE_FIRST_FAILED(-200, "beforeFirst() failed"),
   BUILD_CONN_FAILED(-201, "buildConnection() failed"),
   COMMIT_FAILED(-300, "commit() failed"),
   CONN_CLOSE_FAILED(-301, "Close of connection failed"),
   CONNECTION_EXISTS(-302, "Connection exists already"),
   CONNECTION_INEXISTENT(-303, "Connection does not exist"),
   CURSOR_CLOSE_FAILED(-304, "Close of cursor failed"),
   DELETE_ROW_FAILED(-400, "deleteRow() failed"),
   EXEC_UPDATE_FAILED(-500, "Executing a prepared statement failed"),
   FETCH_CURSOR_FAILED(-600, "Fetch from cursor failed"),
   GET_DATE_FAILED(-700, "Getting a date column value failed"),
   GET_DECIMAL_FAILED(-701, "Getting a decimal column value failed"),
   GET_INT_FAILED(-702, "Getting an integer column value failed"),
   GET_STRING_FAILED(-703, "Getting a string column value failed"),
   GET_TS_FAILED(-704, "Getting a timestamp column value failed"),
   ILLEGAL_MAX_ENTRIES(-900, "Max. no. of SQL entries <= 0"),
   ILLEGAL_SQL_ID(-901, "SQL ID < 0 or > max. value"),
   INSERT_ROW_FAILED(-902, "insertRow() failed"),
   MAX_ENTRIES_DEFINED(-1300, "Max. no. of SQL entries already defined"),
   MISS_PREP_STMT_H_ENTRY(-1301, "Missing PreparedStatement handle entry"),
   MISS_PREP_STMT_H_PARM(-1302, "Missing PreparedStatement handle parameter"),
   MISS_RESULT_SET_H_ENTRY(-1303, "Missing ResultSet handle entry"),
   MISS_RESULT_SET_H_PARM(-1304, "Missing ResultSet handle parameter"),
   MISSING_SQL_STMT(-1305, "Missing SQL Statement"),
   MOVE_TO_INSERT_ROW_FAIL(-1306, "moveToInsertRow() failed"),
   NULL_CHECK_FAILED(-1400, "Checking for a NULL value failed"),
   OPEN_CURSOR_FAILED(-1500, "Open Cursor failed"),
   PREP_CLOSE_FAILED(-1600, "Close of prepared statement failed"),
   PREP_HANDLE_ALLOCATED(-1601, "Handle for PreparedStatement exists already"),
   PREP_STMT_H_MISMATCH(-1602, "Severe: Prepared Statement handle mismatch"),
   RESULT_SET_ALLOCATED(-1800, "Handle for ResultSet exists already"),
   RESULT_SET_H_MISMATCH(-1801, "Severe: ResultSet handle mismatch"),
   SET_AUTOCOMMIT_FAILED(-1900, "Setting the autocommit mode failed"),
   SET_DATE_P_H_FAILED(-1901, "Placeholder set (date) failed"),
   SET_DECIMAL_P_H_FAILED(-1902, "Placeholder set (decimal) failed"),
   SET_INT_P_H_FAILED(-1903, "Placeholder set (int) failed"),
   SET_STRING_P_H_FAILED(-1904, "Placeholder set (string) failed"),
   SET_TS_P_H_FAILED(-1905, "Placeholder set (timestamp) failed"),
   SQL_COMPILE_FAILED(-1906, "SQL compile failed"),
   SQL_ENTRY_ALLOCATED(-1907, "SQL Entry already allocated"),
   SQL_ENTRY_NOT_ALLOCATED(-1908, "SQL Entry is not allocated"),
   SQL_ID_NOT_IN_USE(-1909, "SQL ID not in use"),
   SQL_STMT_MISSING(-1910, "SQL Statement missing"),
   UPDATE_DATE_FAILED(-2100, "updateDateColumnValue() failed"),
   UPDATE_DECIMAL_FAILED(-2101, "updateDecimalColumnValue() failed"),
   UPDATE_INT_FAILED(-2102, "updateIntColumnValue() failed"),
   UPDATE_ROW_FAILED(-2103, "updateRow() failed"),
   UPDATE_STRING_FAILED(-2104, "updateStringColumnValue() failed"),
   UPDATE_TO_NULL_FAILED(-2105, "setToNullValue() failed"),
   UPDATE_TS_FAILED(-2106, "updateTimestampColumnValue() failed"),
   INTERNAL_FATAL_ERROR(-9999, "Internal fatal error");

   private final int    code;
   private final String message;
   
   /**
    * Takes the numeric code and the plain message; the prefix for failures is added only on
    * output, by getMessage.
    */
   SQL_Code(int mappedCode, String errorDesc) {this.code = mappedCode; this.message = errorDesc;}

   /**
    * Returns the raw numeric value, zero for OK and negative for every failure.
    */
   public int getCode() {
      return code;
   }

   public String getMessage() {
      // The test compares codes, not constants, so only a code of zero returns the bare text;
      // COMMIT_FAILED, for example, yields "++++ commit() failed".
      if (code == OK.getCode()) {
         return message;
      }
      else {
         return "++++ " + message;
      }
   }
}
