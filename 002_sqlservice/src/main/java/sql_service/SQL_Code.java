package sql_service;

/**
 * Status codes for sql_service calls. OK is 0 and every failure code is negative, so a caller can
 * test the sign of a returned code.
 */
public enum SQL_Code {

  OK(0, "OK"),
  BUILD_CONN_FAILED(-200, "SQL exception in buildConnection()"),
  CONN_CLOSE_FAILED(-300, "Close of connection failed"),
  CONNECTION_EXISTS(-301, "Connection exists already"),
  CONNECTION_INEXISTENT(-302, "Connection does not exist"),
  CURSOR_CLOSE_FAILED(-303, "Close of cursor failed"),
  EXEC_UPDATE_FAILED(-500, "Executing a prepared statement failed"),
  FETCH_CURSOR_FAILED(-600, "Fetch from cursor failed"),
  GET_INT_FAILED(-700, "Getting an integer column value failed"),
  GET_STRING_FAILED(-701, "Getting a String column value failed"),
  ILLEGAL_MAX_ENTRIES(-900, "Max. no. of SQL entries <= 0"),
  ILLEGAL_SQL_ID(-901, "SQL ID < 0 or > max. value"),
  MAX_ENTRIES_DEFINED(-1300, "Max. no. of SQL entries already defined"),
  MISS_PREP_STMT_HANDLE(-1301, "Missing PreparedStatement handle"),
  MISS_RESULT_SET_HANDLE(-1302, "Missing ResultSet handle"),
  MISSING_SQL_STMT(-1303, "Missing SQL Statement"),
  NULL_CHECK_FAILED(-1400, "Checking for a NULL value failed"),
  OPEN_CURSOR_FAILED(-1500, "Open Cursor failed"),
  PREP_CLOSE_FAILED(-1600, "Close of prepared statement failed"),
  PREP_HANDLE_ALLOCATED(-1601, "Handle for PreparedStatement exists already"),
  PREP_STMT_MISMATCH(-1602, "Prepared Statement reference mismatch"),
  RESULT_SET_ALLOCATED(-1800, "Handle for ResultSet exists already"),
  SET_INT_P_H_FAILED(-1900, "Placeholder set (int) failed"),
  SET_STRING_P_H_FAILED(-1901, "Placeholder set (String) failed"),
  SQL_COMPILE_FAILED(-1902, "SQL compile failed"),
  SQL_ENTRY_ALLOCATED(-1903, "SQL Entry already allocated"),
  SQL_ENTRY_NOT_ALLOCATED(-1904, "SQL Entry is not allocated"),
  SQL_ID_NOT_IN_USE(-1905, "SQL ID not in use"),
  SQL_STMT_MISSING(-1906, "SQL Statement missing"),
  INTERNAL_FATAL_ERROR(-9999, "Internal fatal error");

  private final int code;
  private final String message;

  private SQL_Code(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public final int getCode() {
    return code;
  }

  /**
   * Every non-OK message gets a "++++ " prefix, so OK gives "OK" and ILLEGAL_SQL_ID gives "++++
   * SQL ID < 0 or > max. value".
   */
  public final String getMessage() {
    String myMessage = message;
    // The test is on the code value, so only a constant whose code is 0 stays unprefixed.
    if (this.code != SQL_Code.OK.getCode()) {
      myMessage = "++++ " + message;
    }
    return myMessage;
  }

}

/* end of file */
