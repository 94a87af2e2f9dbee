package sql_service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * All state is static, so there is one register, connection and entry array per loaded class.
 * Entries are indexed by SQL ID.
 */
class SQL_Register {

  private static Connection connection;
  private static int SQL_ArrayEntries = 0;
  private static int errorCount = 0;
  /**
   * errorCode and errorMessage hold the outcome of the last handleResults call. The inc and reset
   * counter methods bypass it and leave them unchanged.
   */
  private static int errorCode = SQL_Code.OK.getCode();
  private static String errorMessage = SQL_Code.OK.getMessage();
  private static boolean errorMessagePrint = true;
  private static SQL_Entry[] SQL_Array;

  private SQL_Register() {
  }

  static void storeConnectionHandle(Connection conn) {
    SQL_Register.connection = conn;
  }

  static Connection getConnectionHandle() {
    return SQL_Register.connection;
  }

  /**
   * The array can be sized only once until resetSQL_Array runs. A repeat call returns
   * MAX_ENTRIES_DEFINED and keeps the old array. A size of n allows IDs 0 to n-1.
   */
  static int setupSQL_Array(int SQL_Entries) {
    if (SQL_ArrayEntries > 0) {
      return handleResults(SQL_Code.MAX_ENTRIES_DEFINED.getCode(),
              SQL_Code.MAX_ENTRIES_DEFINED.getMessage());
    }
    if (SQL_Entries <= 0) {
      return handleResults(SQL_Code.ILLEGAL_MAX_ENTRIES.getCode(),
              SQL_Code.ILLEGAL_MAX_ENTRIES.getMessage());
    }
    SQL_ArrayEntries = SQL_Entries;
    SQL_Array = new SQL_Entry[SQL_Entries];
    return handleResults(SQL_Code.OK.getCode(),
            SQL_Code.OK.getMessage());
  }

  /**
   * Drops every entry without closing its statement or result set. After this, setupSQL_Array can
   * run again.
   */
  static void resetSQL_Array() {
    SQL_ArrayEntries = 0;
    SQL_Array = null;
  }

  static int register(int SQL_ID,
          String SQL_Stmt) {
    // This also rejects every ID before setup, because SQL_ArrayEntries is then 0. The message
    // shows the highest valid ID: 5 entries and ID 7 give "... (4): >7<", and with no array it
    // shows (-1).
    if (SQL_ID < 0 || SQL_ID >= SQL_ArrayEntries) {
      String errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage()
              + " (" + (SQL_ArrayEntries - 1) + "): >" + SQL_ID + "<";
      return handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(),
              errorMsg);
    }
    if (SQL_Stmt == null) {
      String errorMsg = SQL_Code.SQL_STMT_MISSING.getMessage() + " for SQL ID >"
              + SQL_ID + "<";
      return handleResults(SQL_Code.SQL_STMT_MISSING.getCode(),
              errorMsg);
    }
    // A slot cannot be re-registered until register(SQL_ID) clears it.
    if (SQL_Array[SQL_ID] != null) {
      String errorMsg = SQL_Code.SQL_ENTRY_ALLOCATED.getMessage() + " for SQL ID >" + SQL_ID + "<";
      return handleResults(SQL_Code.SQL_ENTRY_ALLOCATED.getCode(),
              errorMsg);
    }
    SQL_Array[SQL_ID] = new SQL_Entry(SQL_Stmt);
    return handleResults(SQL_Code.OK.getCode(),
            SQL_Code.OK.getMessage());
  }

  /**
   * The entry must already exist, and its PreparedStatement handle can be set only once. The
   * null-handle check comes after those slot checks.
   */
  static int register(int SQL_ID,
          PreparedStatement preparedStmt) {
    if (SQL_ID < 0 || SQL_ID >= SQL_ArrayEntries) {
      String errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage()
              + " (" + (SQL_ArrayEntries - 1) + "): >" + SQL_ID + "<";
      return handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(),
              errorMsg);
    }
    if (SQL_Array[SQL_ID] == null) {
      String errorMsg = SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getMessage()
              + " for SQL ID >" + SQL_ID + "<";
      return handleResults(SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getCode(),
              errorMsg);
    }
    if (SQL_Array[SQL_ID].getPreparedStmt() != null) {
      String errorMsg = SQL_Code.PREP_HANDLE_ALLOCATED.getMessage()
              + " for SQL ID >" + SQL_ID + "<";
      return handleResults(SQL_Code.PREP_HANDLE_ALLOCATED.getCode(),
              errorMsg);
    }
    if (preparedStmt == null) {
      String errorMsg = SQL_Code.MISS_PREP_STMT_HANDLE.getMessage()
              + " for SQL ID >" + SQL_ID + "<";
      return handleResults(SQL_Code.MISS_PREP_STMT_HANDLE.getCode(),
              errorMsg);
    }
    SQL_Array[SQL_ID].addPrepStmtHandle(preparedStmt);
    return handleResults(SQL_Code.OK.getCode(),
            SQL_Code.OK.getMessage());
  }

  /**
   * Same rules as the PreparedStatement variant: the entry must exist, and its result set can be
   * set only once.
   */
  static int register(int SQL_ID,
          ResultSet resultSet) {
    if (SQL_ID < 0 || SQL_ID >= SQL_ArrayEntries) {
      String errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage()
              + " (" + (SQL_ArrayEntries - 1) + "): >" + SQL_ID + "<";
      return handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(),
              errorMsg);
    }
    if (SQL_Array[SQL_ID] == null) {
      String errorMsg = SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getMessage()
              + " for SQL ID >" + SQL_ID + "<";
      return handleResults(SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getCode(),
              errorMsg);
    }
    if (SQL_Array[SQL_ID].getResultSet() != null) {
      String errorMsg = SQL_Code.RESULT_SET_ALLOCATED.getMessage()
              + " for SQL ID >" + SQL_ID + "<";
      return handleResults(SQL_Code.RESULT_SET_ALLOCATED.getCode(),
              errorMsg);
    }
    if (resultSet == null) {
      String errorMsg = SQL_Code.MISS_RESULT_SET_HANDLE.getMessage()
              + " for SQL ID >" + SQL_ID + "<";
      return handleResults(SQL_Code.MISS_RESULT_SET_HANDLE.getCode(),
              errorMsg);
    }
    SQL_Array[SQL_ID].addResultSet(resultSet);
    return handleResults(SQL_Code.OK.getCode(),
            SQL_Code.OK.getMessage());
  }

  /**
   * De-registration only clears the slot and does not close its handles. Clearing an empty slot
   * also returns OK.
   */
  static int register(int SQL_ID) {
    if (SQL_ID < 0 || SQL_ID >= SQL_ArrayEntries) {
      String errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage()
              + " (" + (SQL_ArrayEntries - 1) + "): >" + SQL_ID + "< (De-Register Input)";
      return handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(),
              errorMsg);
    }
    SQL_Array[SQL_ID] = null;
    return handleResults(SQL_Code.OK.getCode(),
            SQL_Code.OK.getMessage());
  }

  static int getErrorCode() {
    return errorCode;
  }

  static int getErrorCount() {
    return errorCount;
  }

  static String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Lookups return null, or -1 for the counters, both for an out-of-range ID and for an empty
   * slot. A valid counter is never -1, so -1 marks "no entry".
   */
  static String getSQL_Statement(int SQL_ID) {
    String SQL_Stmt = null;
    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries) {
      if (SQL_Array[SQL_ID] != null) {
        SQL_Stmt = SQL_Array[SQL_ID].getSQL_Stmt();
      }
    }
    return SQL_Stmt;
  }

  static PreparedStatement getPreparedStatement(int SQL_ID) {
    PreparedStatement preparedStatement = null;
    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries) {
      if (SQL_Array[SQL_ID] != null) {
        preparedStatement = SQL_Array[SQL_ID].getPreparedStmt();
      }
    }
    return preparedStatement;
  }

  static ResultSet getResultSet(int SQL_ID) {
    ResultSet resultSet = null;
    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries) {
      if (SQL_Array[SQL_ID] != null) {
        resultSet = SQL_Array[SQL_ID].getResultSet();
      }
    }
    return resultSet;
  }

  static int getExecCalls(int SQL_ID) {
    int execCalls = -1;
    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries) {
      if (SQL_Array[SQL_ID] != null) {
        execCalls = SQL_Array[SQL_ID].getExecCalls();
      }
    }
    return execCalls;
  }

  static int getRowCount(int SQL_ID) {
    int crtRowCount = -1;
    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries) {
      if (SQL_Array[SQL_ID] != null) {
        crtRowCount = SQL_Array[SQL_ID].getRowCount();
      }
    }
    return crtRowCount;
  }

  static int getSQL_ArrayEntries() {
    return SQL_ArrayEntries;
  }

  static SQL_Entry getSQL_Entry(int SQL_ID) {
    SQL_Entry sqlEntry = null;
    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries) {
      if (SQL_Array[SQL_ID] != null) {
        sqlEntry = SQL_Array[SQL_ID].getSQL_Entry();
      }
    }
    return sqlEntry;
  }

  static boolean getPrintFlag() {
    return errorMessagePrint;
  }

  /**
   * Stores the code and message. Each non-OK result increments errorCount, which no shown code
   * resets, and is printed when the print flag is on. The code is returned so callers can return
   * the result of this call directly.
   */
  static int handleResults(int code, String message) {
    SQL_Register.errorCode = code;
    SQL_Register.errorMessage = message;
    if (code != SQL_Code.OK.getCode()) {
      errorCount++;
      if (errorMessagePrint) {
        System.out.println(message);
      }
    }
    return code;
  }

  /**
   * Returns codes directly, without handleResults. Failures here are not stored, counted or
   * printed.
   */
  static int incExecCalls(int SQL_ID) {
    if (SQL_ID < 0 || SQL_ID >= SQL_ArrayEntries) {
      return SQL_Code.ILLEGAL_SQL_ID.getCode();
    }
    if (SQL_Array[SQL_ID] == null) {
      return SQL_Code.SQL_ID_NOT_IN_USE.getCode();
    }
    SQL_Array[SQL_ID].incExecCalls();
    return SQL_Code.OK.getCode();
  }

  static int incRowCount(int SQL_ID) {
    if (SQL_ID < 0 || SQL_ID >= SQL_ArrayEntries) {
      return SQL_Code.ILLEGAL_SQL_ID.getCode();
    }
    if (SQL_Array[SQL_ID] == null) {
      return SQL_Code.SQL_ID_NOT_IN_USE.getCode();
    }
    SQL_Array[SQL_ID].incRowCount();
    return SQL_Code.OK.getCode();
  }

  static int updateRowCount(int SQL_ID, int value) {
    if (SQL_ID < 0 || SQL_ID >= SQL_ArrayEntries) {
      return SQL_Code.ILLEGAL_SQL_ID.getCode();
    }
    if (SQL_Array[SQL_ID] == null) {
      return SQL_Code.SQL_ID_NOT_IN_USE.getCode();
    }
    SQL_Array[SQL_ID].setRowCount(value);
    return SQL_Code.OK.getCode();
  }

  static int resetRowCount(int SQL_ID) {
    if (SQL_ID < 0 || SQL_ID >= SQL_ArrayEntries) {
      return SQL_Code.ILLEGAL_SQL_ID.getCode();
    }
    if (SQL_Array[SQL_ID] == null) {
      return SQL_Code.SQL_ID_NOT_IN_USE.getCode();
    }
    SQL_Array[SQL_ID].resetRowCount();
    return SQL_Code.OK.getCode();
  }

  static void setPrintFlag(boolean errMsgPrint) {
    SQL_Register.errorMessagePrint = errMsgPrint;
  }

  /**
   * Lists only allocated slots. Before setup the loop runs zero times, so the null array is never
   * read.
   */
  static void showSQL_Array() {
    for (int i = 0; i < SQL_ArrayEntries; i++) {
      if (SQL_Array[i] != null) {
        System.out.println("SQL Array Entry " + i + ":");
        System.out.println("   SQL Statement: " + SQL_Array[i].getSQL_Stmt());
        if (getPreparedStatement(i) != null) {
          System.out.println("   Prepared Statement handle exists");
        }
        if (getResultSet(i) != null) {
          System.out.println("   Result Set handle exists");
        }
        System.out.println("   exec calls      : " + SQL_Array[i].getExecCalls());
        System.out.println("   row count: " + SQL_Array[i].getRowCount());
      }
    }
  }

}

/* end of file */
