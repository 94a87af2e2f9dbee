package sql_service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Per-statement slot. The SQL text is fixed at construction; the handles and counters are set
 * later. Setters overwrite without checks, and SQL_Register enforces the set-once rule for
 * handles.
 */
class SQL_Entry {

  private final String SQL_Stmt;
  private PreparedStatement preparedStmt;
  private ResultSet resultSet;
  private int execCalls;
  private int rowCount;

  SQL_Entry(String SQL_Stmt) {
    this.SQL_Stmt = SQL_Stmt;
    this.preparedStmt = null;
    this.resultSet = null;
    this.execCalls = 0;
    this.rowCount = 0;
  }

  void addPrepStmtHandle(PreparedStatement preparedStmt) {
    this.preparedStmt = preparedStmt;
  }

  void addResultSet(ResultSet resultSet) {
    this.resultSet = resultSet;
  }

  /**
   * Returns this same instance, so changes made through it show up in the register.
   */
  SQL_Entry getSQL_Entry() {
    return this;
  }

  String getSQL_Stmt() {
    return this.SQL_Stmt;
  }

  PreparedStatement getPreparedStmt() {
    return this.preparedStmt;
  }

  ResultSet getResultSet() {
    return this.resultSet;
  }

  int getExecCalls() {
    return this.execCalls;
  }

  int getRowCount() {
    return this.rowCount;
  }

  void incExecCalls() {
    this.execCalls++;
  }

  void incRowCount() {
    this.rowCount++;
  }

  void setRowCount(int value) {
    this.rowCount = value;
  }

  void resetRowCount() {
    this.rowCount = 0;
  }

}

/* end of file */
