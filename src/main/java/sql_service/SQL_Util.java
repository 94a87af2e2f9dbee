package sql_service;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Static facade over SQL_Register. It holds one connection and a fixed array of slots addressed by
 * SQL_ID, and reports failures through return codes instead of throwing.
 */
public final class SQL_Util
{	
	// Results for fetchFromCursor():
	public final static int END_REACHED = 1;
	public final static int ROW_READ = 2;
	
	// checkForNullValue():
	public static final int IS_NULL = 1;
	public static final int IS_NOT_NULL = 2;
	
	/**
	 * Private, so the class is never instantiated; all access is static.
	 */
	private SQL_Util()
	{
		super();
	}
	
	/*=========================================================================
	| 
	| NAME
	|
	| buildConnection
	|
	| DESCRIPTION
	|
	| Builds a connection to a database.
	|
	| PARAMETERS
	|
	| URL           - url containing the database.
	| user          - user name registered for the database.
	| password      - password for access to the database.
	| SQL_Entries   - number of SQL statements expected to be cached.
	| SQL_Statement - a SQL Statement that will invoke an error if incorrect.
	|
	| RETURN VALUE
	|
	| Result > 0 --> Value indicates the number of prepared statements for array allocation
	| Result < 0 --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int buildConnection(String URL, String user, String password, int SQL_Entries, String SQL_Statement )
{		
	// Only one connection at a time: a second call returns CONNECTION_EXISTS and leaves the
	// existing connection and array untouched.
	if ( SQL_Register.getConnectionHandle() != null )
	{
	  return SQL_Register.handleResults(SQL_Code.CONNECTION_EXISTS.getCode(), SQL_Code.CONNECTION_EXISTS.getMessage());
	}
	
	try
	{
	  // The connection is registered before the check query runs. executeQuery requires
	  // SQL_Statement to be a query; a statement that returns no result set throws and yields
	  // BUILD_CONN_FAILED.
	  Connection newConn = DriverManager.getConnection(URL, user, password);
	  
	  // Put real handler in main array:
	  SQL_Register.storeConnectionHandle(newConn);
	  
	  // Do dummy check for SQL statement; closing the statement closes its result set too:
	  PreparedStatement prepStmt = newConn.prepareStatement(SQL_Statement);
	  prepStmt.executeQuery();
	  prepStmt.close();
	}
	catch(SQLException ex)
	{ 
	  // A connection made before the check failed is closed and dropped again.
	  if ( SQL_Register.getConnectionHandle() != null ) closeConnection();
	  // SQL_ID -1 tells the handler not to print an ID line.
	  return handleSQL_Exception(-1, ex, SQL_Code.BUILD_CONN_FAILED.getCode(), SQL_Code.BUILD_CONN_FAILED.getMessage()); 
	} 
  
	// The slot array is sized only after the connection and the check query have both succeeded;
	// the count returned here becomes the valid SQL_ID range.
	return SQL_Register.setupSQL_Array(SQL_Entries);  
}

	/*=========================================================================
		| 
		| NAME
		|
		| closeConnection
		|
		| DESCRIPTION
		|
		| Closes a connection to a database.
		|
		| RETURN VALUE
		|
		| Result >= 0 --> OK
		| Result < 0  --> Negative of the SQL_Code error code.
		|
	\=========================================================================*/
	public static int closeConnection()
	{
	  final String methodName = "closeConnection()";
	  
	  Connection  conn    = SQL_Register.getConnectionHandle();
	  
	  if ( conn == null )
	  {
	    return SQL_Register.handleResults(SQL_Code.CONNECTION_INEXISTENT.getCode(), SQL_Code.CONNECTION_INEXISTENT.getMessage());
	  }
	  
	  // SQL_ARRAY is declared false in Trace, so this prints only once it is switched on.
	  if ( Trace.SQL_ARRAY.active() )
	  {
	    System.out.println("SQL task list at " + methodName);
	    SQL_Register.showSQL_Array();
	  }
	  
	  int SQL_Entries = SQL_Register.getSQL_ArrayEntries();
	    
	  // For each slot the result set is closed before its statement. A failed close is printed and
	  // the loop moves on; the handler's return code is discarded.
	  for (int i = 0; i < SQL_Entries; i++)
	  {
	    // Close open ResultSet and PreparedStatement objects:
	    SQL_Entry sqlEntry = SQL_Register.getSQL_Entry(i);
	    // A slot the caller never compiled holds no entry and nothing to close.
	    if ( sqlEntry == null )
	    {
	      continue;
	    }
	    
	    ResultSet resultSet;
	    if ((resultSet = sqlEntry.getResultSet()) != null)
	    {
	      try
	      {
	        resultSet.close();
	      } 
	      catch(SQLException ex)
	      { 
	        String errorMsg = SQL_Code.CURSOR_CLOSE_FAILED.getMessage() + " for SQL ID >" + i + "< in " + methodName;
	        handleSQL_Exception(i, ex, SQL_Code.CURSOR_CLOSE_FAILED.getCode(), errorMsg); 
	      } 
	    }
	    
	    PreparedStatement prepStmt;
	    if ((prepStmt = sqlEntry.getPreparedStmt()) != null)
	    {
	      try
	      {
	        prepStmt.close();
	      } 
	      catch(SQLException ex)
	      { 
	        String errorMsg = SQL_Code.PREP_CLOSE_FAILED.getMessage() + " for SQL ID >" + i + "< in " + methodName;
	        handleSQL_Exception(i, ex, SQL_Code.PREP_CLOSE_FAILED.getCode(), errorMsg); 
	      } 
	    }
	    
	    // Runs for every used slot, whether or not its closes succeeded.
	    SQL_Register.deregister(i);
	  } 
	  
	  try
	  {
	    // If close throws, the handle stays stored, the array is not reset, and CONN_CLOSE_FAILED
	    // is returned.
	    conn.close();
	    // The handle is cleared only after close succeeded, so a failed close still shows a
	    // connection to later calls.
	    SQL_Register.storeConnectionHandle(null);
	  }
	  catch(SQLException ex)
	  { 
	    return handleSQL_Exception(-1, ex, SQL_Code.CONN_CLOSE_FAILED.getCode(), SQL_Code.CONN_CLOSE_FAILED.getMessage()); 
	  }
	  
	  // The array is reset last, after the connection is gone; the slot loop above relies on the
	  // array still being intact.
	  SQL_Register.resetSQL_Array();
	  
	  return SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	}

	/*=========================================================================
	| 
	| NAME
	|
	| compileSQL_Statement
	|
	| DESCRIPTION
	|
	| Compiles a SQL statement.
	|
	| PARAMETERS
	|
	| SQL_ID	      - identifier of this SQL task.
	| SQL_Statement	  - SQL statement to be compiled.
	| resultSetType        - integer representing one of:
	|			      RESULTSET_TYPE_FORWARD_ONLY,
 	|			      RESULTSET_TYPE_SCROLL_INSENSITIVE,
 	|			      RESULTSET_TYPE_SCROLL_SENSITIVE
	| resultSetConcurrency - integer representing one of:
	|                             RESULTSET_TYPE_CONCUR_READ_ONLY,
 	|                             RESULTSET_TYPE_CONCUR_UPDATABLE
	| resultSetHoldability - integer representing one of:
	|			      HOLD_CURSORS_OVER_COMMIT,
	|			      CLOSE_CURSORS_AT_COMMIT
	|
	| RETURN VALUE
	|
	| Result >= 0 --> OK
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int compileSQL_Statement(int SQL_ID, String SQL_Statement,
									     int resultSetType, int resultSetConcurrency, 
									     int resultSetHoldability)
	{
	  final String methodName = "compileSQL_Statement()";
	  
	  int result;
	  
	  Connection conn = SQL_Register.getConnectionHandle();
	  if ( conn == null )
	  {
	    return SQL_Register.handleResults(SQL_Code.CONNECTION_INEXISTENT.getCode(), SQL_Code.CONNECTION_INEXISTENT.getMessage());
	  }
	  
	  // The connection is checked before the ID, so with no connection the error is
	  // CONNECTION_INEXISTENT rather than ILLEGAL_SQL_ID.
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  if ( SQL_Statement == null )
	  {
	    String errorMsg = SQL_Code.MISSING_SQL_STMT.getMessage() + ": >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISSING_SQL_STMT.getCode(), errorMsg);
	  }
	    
	  // Check if space is allocated:
	  if ( SQL_Register.getSQL_Statement(SQL_ID) != null )
	  {
	    // Compiling twice on the same ID is refused; the slot must first be freed.
	    String errorMsg = SQL_Code.SQL_ENTRY_ALLOCATED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.SQL_ENTRY_ALLOCATED.getCode(), errorMsg);
	  }
	  
	  // Register to keep the SQL Statement:
	  result = SQL_Register.register(SQL_ID, SQL_Statement);
	  // Any non-OK register result aborts before a statement is prepared.
	  if (result != SQL_Code.OK.getCode())
	  {
	    return result;
	  }
	 
	  PreparedStatement prepStmt;
	  
	  try
	  {
	    // A negative argument means "not given". The first overload whose leading arguments are
	    // all non-negative wins, and later ones are dropped. Example: type 1003, concurrency -1,
	    // holdability 1 selects the one-int overload, and holdability is ignored.
	    if ( (resultSetType >= 0) && (resultSetConcurrency >= 0) && (resultSetHoldability >= 0) )
	    {
	      prepStmt = conn.prepareStatement(SQL_Statement, 
	  								resultSetType, 
	  								resultSetConcurrency, 
	  								resultSetHoldability);
	    }
	    else
	    if ( (resultSetType >= 0) && (resultSetConcurrency >= 0) )
	    {
	      prepStmt = conn.prepareStatement(SQL_Statement, 
	  								resultSetType, 
	  								resultSetConcurrency);
	    }
	    else
	    if ( (resultSetType >= 0) )
	    {
	      prepStmt = conn.prepareStatement(SQL_Statement, 
	  								resultSetType);
	    }
	    else
	    {
	      prepStmt  = conn.prepareStatement(SQL_Statement);
	    }
	  } 
	  catch(SQLException ex)
	  { 
	    // The slot is freed again, so the ID can be compiled anew.
	    SQL_Register.deregister(SQL_ID);
	    String errorMsg = SQL_Code.SQL_COMPILE_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.SQL_COMPILE_FAILED.getCode(), errorMsg); 
	  }
	  
	  // Register the compiled SQL statement:
	  result = SQL_Register.register(SQL_ID, prepStmt);
		  
	  return result;
	 }

	/*=========================================================================
	| 
	| NAME
	|
	| closePreparedStatement
	|
	| DESCRIPTION
	|
	| Closes a prepared statement in order to free 
	| resources associated with the statement.
	|
	| PARAMETER
	|
	| SQL_ID      - identifying the prepared statement.
	|
	| RETURN VALUE
	|
	| Result >= 0 --> OK
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int closePreparedStatement(int SQL_ID)
	{
	  final String methodName = "closePreparedStatement()";
	  
	  int result;
	  
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  PreparedStatement prepStmt = SQL_Register.getPreparedStatement(SQL_ID);
	  if ( prepStmt == null )
	  {
	    String errorMsg = SQL_Code.MISS_PREP_STMT_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISS_PREP_STMT_H_ENTRY.getCode(), errorMsg);
	  }
	  
	  // If close throws, the slot keeps the handle and the error code is returned.
	  try
	  {
	    prepStmt.close();
	  }
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.PREP_CLOSE_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.PREP_CLOSE_FAILED.getCode(), errorMsg); 
	  }
	  
	  // Mark the prepared statement slot as unused:
	  
	  result = SQL_Register.deregister(SQL_ID, prepStmt);
	    
	  return result;
	}

	/*=========================================================================
	| 
	| NAME
	|
	| setIntPlaceholder
	|
	| DESCRIPTION
	|
	| Sets SQL Statement integer place holders
	|
	| PARAMETERS
	|
	| SQL_ID  - identifying the prepared statement.
	| position - placeholder position, starting with 1.
	| value - value to set.
	|
	| RETURN VALUE
	|
	| Result >= 0 --> OK
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int setIntPlaceholder(int SQL_ID, int position, int value)
	{
	  final String methodName = "setIntPlaceholder()";
	  
	  int result;
	  
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  PreparedStatement prepStmt = SQL_Register.getPreparedStatement(SQL_ID);
	  if ( prepStmt == null )
	  {
	    String errorMsg = SQL_Code.MISS_PREP_STMT_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISS_PREP_STMT_H_ENTRY.getCode(), errorMsg);
	  }
	  
	  try
	  {
	    // Positions start at 1; an out-of-range position throws and yields SET_INT_P_H_FAILED.
	    prepStmt.setInt(position, value);
	  }
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.SET_INT_P_H_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName 
	 + " with position = " + position + " & value = " + value;
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.SET_INT_P_H_FAILED.getCode(), errorMsg);
	  }		
	
	  return SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	}

	/*=========================================================================
	| 
	| NAME
	|
	| setStringPlaceholder
	|
	| DESCRIPTION
	|
	| Sets SQL Statement String place holders
	|
	| PARAMETERS
	|
	| SQL_ID  - identifying the prepared statement.
	| position - placeholder position, starting with 1..
	| string - value to set.
	|
	| RETURN VALUE
	|
	| Result >= 0 --> OK
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int setStringPlaceholder(int SQL_ID, int position, String string)
	{
	  final String methodName = "setStringPlaceholder()";
	  
	  int result;
	  
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  PreparedStatement prepStmt = SQL_Register.getPreparedStatement(SQL_ID);
	  if ( prepStmt == null )
	  {
	    String errorMsg = SQL_Code.MISS_PREP_STMT_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISS_PREP_STMT_H_ENTRY.getCode(), errorMsg);
	  }
	  
	  try
	  {
  	    // A null string is passed on to setString unchanged.
  	    prepStmt.setString(position, string);
	  }
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.SET_STRING_P_H_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName 
	 + "with position = " + position + " & string = >" + string + "<";
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.SET_STRING_P_H_FAILED.getCode(), errorMsg);
	  }
	
	   return SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	}

	/*=========================================================================
	| 
	| NAME
	|
	| setDatePlaceholder
	|
	| DESCRIPTION
	|
	| Sets SQL Statement date place holders
	|
	| PARAMETERS
	|
	| SQL_ID  - identifying the prepared statement.
	| position - placeholder position, starting with 1.
	| date - value to set.
	|
	| RETURN VALUE
	|
	| Result >= 0 --> OK
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int setDatePlaceholder(int SQL_ID, int position, Date date)
	{
	  final String methodName = "setDatePlaceholder()";
	  
	  int result;
	  
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  PreparedStatement prepStmt = SQL_Register.getPreparedStatement(SQL_ID);
	  if ( prepStmt == null )
	  {
	    String errorMsg = SQL_Code.MISS_PREP_STMT_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISS_PREP_STMT_H_ENTRY.getCode(), errorMsg);
	  }
	  
	  try
	  {
	    prepStmt.setDate(position, date);
	  }
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.SET_DATE_P_H_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName 
	 + " with position = " + position + " & date = " + date;
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.SET_DATE_P_H_FAILED.getCode(), errorMsg);
	  }
	
	  return SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	}

	/*=========================================================================
	| 
	| NAME
	|
	| executeUpdate
	|
	| DESCRIPTION
	|
	| Executes a SQL statement for a non-query (INSERT, UPDATE, DELETE).
	|
	| SQL_ID  - SQL statement identification.
	|
	| RETURN VALUE
	|
	| Result >= 0 --> OK
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int executeUpdate(int SQL_ID)
	{
	  final String methodName = "executeUpdate()";
	  
	  int result;
	  
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  PreparedStatement prepStmt = SQL_Register.getPreparedStatement(SQL_ID);
	  if ( prepStmt == null )
	  {
	    String errorMsg = SQL_Code.MISS_PREP_STMT_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISS_PREP_STMT_H_ENTRY.getCode(), errorMsg);
	  }
	  
	  try
	  {
	    // Counters change only after executeUpdate returns; a failure leaves both untouched.
	    int rowCount = prepStmt.executeUpdate();
	    
        // Update counters
        SQL_Register.incExecCalls(SQL_ID);
        SQL_Register.updateRowCount(SQL_ID, rowCount);
  	  }
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.EXEC_UPDATE_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.EXEC_UPDATE_FAILED.getCode(), errorMsg);
	  }
	
	  return SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	}

	/*=========================================================================
	| 
	| NAME
	|
	| openCursor
	|
	| DESCRIPTION
	|
	| Executes a SQL statement for a query (SELECT) and keeps this query as
	| a cursor for further processing.
	|
	| PARAMETER
	|
	| SQL_ID  - SQL statement identification.
	|
	| RETURN VALUE
	|
	| Result >= 0 --> OK
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int openCursor(int SQL_ID)    
	{
	  final String methodName = "openCursor()";
	  
	  int result;
	  
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  PreparedStatement prepStmt = SQL_Register.getPreparedStatement(SQL_ID);
	  if ( prepStmt == null )
	  {
	    String errorMsg = SQL_Code.MISS_PREP_STMT_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISS_PREP_STMT_H_ENTRY.getCode(), errorMsg);
	  }
	  
	  ResultSet resultSet;
	  try
	  {
	    // The exec counter is bumped only when executeQuery succeeds.
	    resultSet = prepStmt.executeQuery();
	    
	    // Update counters
	    SQL_Register.incExecCalls(SQL_ID);
	  }    
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.OPEN_CURSOR_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.OPEN_CURSOR_FAILED.getCode(), errorMsg);
	  }
	  
	  // The result set is kept in the slot; fetch, get, null-check and closeCursor all read it
	  // from there.
	  result = SQL_Register.register(SQL_ID, resultSet);
	  
	  return result;
	}

	/*=========================================================================
	| 
	| NAME
	|
	| fetchFromCursor
	|
	| DESCRIPTION
	|
	| Fetches the next row from a previously in "openCursor" opened cursor.
	|
	| PARAMETERS
	|
	| SQL_ID  - SQL statement identification.
	|
	| RETURN VALUE
	|
	| Result = SQL_Util.ROW_READ --> Row was read
	| Result = SQL_Util.END_REACHED --> End of result set was reached.
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int fetchFromCursor(int SQL_ID)    
	{
	  final String methodName = "fetchFromCursor()";
	  
	  int result;
	  
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  ResultSet resultSet = SQL_Register.getResultSet(SQL_ID);
	  if ( resultSet == null )
	  {
	    String errorMsg = SQL_Code.MISS_RESULT_SET_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISS_RESULT_SET_H_ENTRY.getCode(), errorMsg);
	  }
	  
	  int fetchResult;
	  boolean endReached;
	  
	  try
	  {
	    // next() returns false once no further row is available
	    endReached = !resultSet.next();
	    
	    if ( endReached )
	    {
	      fetchResult = SQL_Util.END_REACHED;
	      SQL_Register.storeFetchResults(SQL_ID, false);
	    }
	    else
	    {
	      // The row count therefore counts rows fetched so far and is bumped once per successful
	      // next().
	      fetchResult = SQL_Util.ROW_READ;
	      
	      // Update counters
	      SQL_Register.storeFetchResults(SQL_ID, true);
	    }
	  }    
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.FETCH_CURSOR_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.FETCH_CURSOR_FAILED.getCode(), errorMsg);
	  }
	  
	  // The return value is ignored; fetchResult is returned instead, so callers can tell ROW_READ
	  // from END_REACHED.
	  SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	  
	  return fetchResult;
	}

	/*=========================================================================
	| 
	| NAME
	|
	| closeCursor
	|
	| DESCRIPTION
	|
	| Closes a previously in "openCursor" opened cursor in order to free 
	| resources associated with the cursor.
	|
	| PARAMETER
	|
	| SQL_ID  - SQL statement identification.
	|
	| RETURN VALUE
	|
	| Result >= 0 --> OK
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int closeCursor(int SQL_ID)    
	{
	  final String methodName = "closeCursor()";
	  
	  int result;
	  
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  ResultSet resultSet = SQL_Register.getResultSet(SQL_ID);
	  if ( resultSet == null )
	  {
	    String errorMsg = SQL_Code.MISS_RESULT_SET_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISS_RESULT_SET_H_ENTRY.getCode(), errorMsg);
	  }
	  
	  try
	  {
	    resultSet.close();
	  } 
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.CURSOR_CLOSE_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.CURSOR_CLOSE_FAILED.getCode(), errorMsg);
	  } 
	  
	  // The row counter is reset and the slot cleared only if close succeeded; on failure the slot
	  // keeps the handle.
	  
	  // Reset row counter
	  SQL_Register.resetRowCount(SQL_ID);
	  
	  // Mark Result slot as unused:
	  result = SQL_Register.deregister(SQL_ID, resultSet);
	  
	  return result;
	}

	/*=========================================================================
	| 
	| NAME
	|
	| getIntColumnValue
	|
	| DESCRIPTION
	|
	| Gets the integer column value from a column index.
	|
	| PARAMETERS
	|
	| SQL_ID  - SQL statement identification.
	| columnIndex - column index, starting with 1.
	|
	| RETURN VALUE
	|
	| Result - column value
	|
	\=========================================================================*/
	public static Integer getIntColumnValue(int SQL_ID, int columnIndex)
	{
	  Integer columnValue = null;
	  
	  final String methodName = "getIntColumnValue()";
	  
	  if ( checkSQL_ID(SQL_ID, methodName) != SQL_Code.OK.getCode() )
	  {
	    return null;
	  }
	  
	  ResultSet resultSet = SQL_Register.getResultSet(SQL_ID);    
	  if ( resultSet == null )
	  {
	    String errorMsg = SQL_Code.MISS_RESULT_SET_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    SQL_Register.handleResults(SQL_Code.MISS_RESULT_SET_H_ENTRY.getCode(), errorMsg);
	    return null;
	  }
	  
	  try
	  {
	    // For SQL NULL getInt yields 0, so 0 is ambiguous here; follow with checkForNullValue. A
	    // null Integer is returned only on an error path.
	    columnValue = resultSet.getInt(columnIndex);
	  } 
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.GET_INT_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    handleSQL_Exception(SQL_ID, ex, SQL_Code.GET_INT_FAILED.getCode(), errorMsg);
	    return null;
	  } 
	  
	  SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	  
	  return columnValue;
	}

	/*=========================================================================
	| 
	| NAME
	|
	| getStringColumnValue
	|
	| DESCRIPTION
	|
	| Gets the string column value from a column index.
	|
	| PARAMETERS
	|
	| SQL_ID  - SQL statement identification.
	| columnIndex - column index, starting with 1.
	|
	| RETURN VALUE
	|
	| Result - column value
	|
	\=========================================================================*/
	public static String getStringColumnValue(int SQL_ID, int columnIndex)
	{
	  String columnValue = null; 
	  
	  final String methodName = "getStringColumnValue()";
	  
	  if ( checkSQL_ID(SQL_ID, methodName) != SQL_Code.OK.getCode() )
	  {
	    return null;
	  }
	  
	  ResultSet resultSet = SQL_Register.getResultSet(SQL_ID);
	  if ( resultSet == null )
	  {
	    String errorMsg = SQL_Code.MISS_RESULT_SET_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    SQL_Register.handleResults(SQL_Code.MISS_RESULT_SET_H_ENTRY.getCode(), errorMsg);
	    return null;
	  }
	  
	  try
	  {
	    // getString yields null both for SQL NULL and, via the error paths below, for failures;
	    // tell them apart with checkForNullValue or getErrorCode.
	    columnValue = resultSet.getString(columnIndex);
	  } 
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.GET_STRING_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    handleSQL_Exception(SQL_ID, ex, SQL_Code.GET_STRING_FAILED.getCode(), errorMsg);
	    return null;
	  } 
	  
	  SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	  
	  return columnValue;
	}

	/*=========================================================================
	| 
	| NAME
	|
	| getDateColumnValue
	|
	| DESCRIPTION
	|
	| Gets the date column value from a column index.
	|
	| PARAMETERS
	|
	| SQL_ID  - SQL statement identification.
	| columnIndex - column index, starting with 1.
	|
	| RETURN VALUE
	|
	| Result - column value
	|
	\=========================================================================*/
	public static Date getDateColumnValue(int SQL_ID, int columnIndex)
	{
	  Date columnValue = null; 
	  
	  final String methodName = "getDateColumnValue()";
	  
	  if ( checkSQL_ID(SQL_ID, methodName) != SQL_Code.OK.getCode() )
	  {
	    return null;
	  }
	  
	  ResultSet resultSet = SQL_Register.getResultSet(SQL_ID);
	  if ( resultSet == null )
	  {
	    String errorMsg = SQL_Code.MISS_RESULT_SET_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    SQL_Register.handleResults(SQL_Code.MISS_RESULT_SET_H_ENTRY.getCode(), errorMsg);
	    return null;
	  }
	  
	  try
	  {
	    columnValue = resultSet.getDate(columnIndex);
	  } 
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.GET_DATE_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    handleSQL_Exception(SQL_ID, ex, SQL_Code.GET_DATE_FAILED.getCode(), errorMsg);
	    return null;
	  } 
	  
	  SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	  
	  return columnValue;
	}

	/*=========================================================================
	| 
	| NAME
	|
	| getDecimalColumnValue
	|
	| DESCRIPTION
	|
	| Gets the decimal column value from a column index.
	|
	| PARAMETERS
	|
	| SQL_ID  - SQL statement identification.
	| columnIndex - column index, starting with 1.
	|
	| RETURN VALUE
	|
	| Result - column value
	|
	\=========================================================================*/
	public static BigDecimal getDecimalColumnValue(int SQL_ID, int columnIndex)
	{
	  BigDecimal columnValue = null; 
	  
	  final String methodName = "getDecimalColumnValue()";
	  
	  if ( checkSQL_ID(SQL_ID, methodName) != SQL_Code.OK.getCode() )
	  {
	    return null;
	  }
	  
	  ResultSet resultSet = SQL_Register.getResultSet(SQL_ID);
	  if ( resultSet == null )
	  {
	    String errorMsg = SQL_Code.MISS_RESULT_SET_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    SQL_Register.handleResults(SQL_Code.MISS_RESULT_SET_H_ENTRY.getCode(), errorMsg);
	    return null;
	  }
	  
	  try
	  {
	    columnValue = resultSet.getBigDecimal(columnIndex);
	  } 
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.GET_DECIMAL_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    handleSQL_Exception(SQL_ID, ex, SQL_Code.GET_DECIMAL_FAILED.getCode(), errorMsg);
	    return null;
	  } 
	  
	  SQL_Register.handleResults(SQL_Code.OK.getCode(), SQL_Code.OK.getMessage());
	  
	  return columnValue;
	}

	/*=========================================================================
	| 
	| NAME
	|
	| checkForNullValue
	|
	| DESCRIPTION
	|
	| Checks for query column content NULL. Use after a 
	| call to getxxxColumnValue.
	|
	| PARAMETER
	|
	| SQL_ID - SQL statement identification.
	|
	| RETURN VALUE
	|
	| Result = IS_NULL --> Column content is NULL.
	| Result = IS_NOT_NULL --> Column content is NOT NULL.
	| Result < 0  --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int checkForNullValue(int SQL_ID)    
	{
	  final String methodName = "checkForNullValue()";
	  
	  int result;
	  
	  if ( (result = checkSQL_ID(SQL_ID, methodName)) != SQL_Code.OK.getCode() )
	  {
	    return result;
	  }
	  
	  ResultSet resultSet = SQL_Register.getResultSet(SQL_ID);
	  if ( resultSet == null )
	  {
	    String errorMsg = SQL_Code.MISS_RESULT_SET_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.MISS_RESULT_SET_H_ENTRY.getCode(), errorMsg);
	  }
	  
	  try
	  {  
	    // wasNull reports only on the column read last from this result set, so call this right
	    // after the getXxxColumnValue of interest and before reading any other column.
	    boolean nullIndicator =  resultSet.wasNull();
	    
	    if ( nullIndicator )
	    {
	      result = IS_NULL;
	    }
	    else
	    {
	      result = IS_NOT_NULL;
	    }
	    
	    // The success path returns IS_NULL or IS_NOT_NULL directly, without the handleResults OK
	    // call the other methods make.
	    return result;
	  }
	  catch(SQLException ex)
	  { 
	    String errorMsg = SQL_Code.NULL_CHECK_FAILED.getMessage() + " for SQL ID >" + SQL_ID + "< in " + methodName;
	    return handleSQL_Exception(SQL_ID, ex, SQL_Code.NULL_CHECK_FAILED.getCode(), errorMsg);
	  } 
	}

	/*=========================================================================
	| 
	| NAME
	|
	| hasInputData
	|
	| DESCRIPTION
	|
	| Tells whether the last fetchFromCursor read a row.
	|
	| PARAMETER
	|
	| SQL_ID - SQL statement identification.
	|
	| RETURN VALUE
	|
	| true  --> a row was read and its columns can be got.
	| false --> end of the result set, no fetch yet, or an unused SQL_ID.
	|
	\=========================================================================*/
	public static boolean hasInputData(int SQL_ID)
	{
	  return SQL_Register.hasInputData(SQL_ID);
	}

	/*=========================================================================
	  | 
	 | NAME
	 |
	 | checkSQL_ID
	 |
	 | DESCRIPTION
	 |
	 | Check whether SQL_ID is in valid range.
	 |
	 | PARAMETERS
	 |
	 | SQL_ID - identifier of this SQL statement.
	 | methodName - name of method invoking this check.
	 |
	 | RETURN VALUE
	 |
	 | Result  = OK --> OK
	 | Result != OK  --> error code.
	 |
	\=========================================================================*/

	private static int checkSQL_ID(int SQL_ID, String methodName)
	{
	  // Valid IDs run from 0 to entries-1, so with zero entries every ID is rejected. The message
	  // shows the highest valid ID, e.g. 10 entries prints "(9)".
	  if ( (SQL_ID < 0) || 
			   (SQL_ID >= SQL_Register.getSQL_ArrayEntries()) )
	  {
	    String errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage() + " (" + (SQL_Register.getSQL_ArrayEntries()-1) + "): >" 
	                         + SQL_ID + "< in " + methodName;
	    return SQL_Register.handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(), errorMsg);
	  }
	  
	  return SQL_Code.OK.getCode();
	}

	/*=========================================================================
	| 
	| NAME
	|
	| getConnectionHandle
	|
	| DESCRIPTION
	|
	| Retrieves the connection handle.
	|
	| RETURN VALUE
	|
	| Result not null --> Existing Connection object.
	|
	\=========================================================================*/
	public static Connection getConnectionHandle()
	{
	  // Null when no connection is registered, the same value the other methods test against.
	  return SQL_Register.getConnectionHandle();
	}
	
	/*=========================================================================
	| 
	| NAME
	|
	| getErrorCode
	|
	| DESCRIPTION
	|
	| Returns the last SQL error code.
	|
	| RETURN VALUE
	|
	| Result 0 --> No error.
	|
	\=========================================================================*/
	public static int getErrorCode()
	{
	  return SQL_Register.getErrorCode();
	}
	
	/*=========================================================================
	| 
	| NAME
	|
	| getErrorCount
	|
	| DESCRIPTION
	|
	| Returns the number of SQL errors so far registered.
	|
	| RETURN VALUE
	|
	| Result is 0 for no error yet.
	|
	\=========================================================================*/
	public static int getErrorCount()
	{
	  return SQL_Register.getErrorCount();
	}
	
	/*=========================================================================
	| 
	| NAME
	|
	| getErrorMessage
	|
	| DESCRIPTION
	|
	| Returns the last SQL error message.
	|
	| RETURN VALUE
	|
	| Error message
	|
	\=========================================================================*/
	public static String getErrorMessage()
	{
	  return SQL_Register.getErrorMessage();
	}
	
	/*=========================================================================
	| 
	| NAME
	|
	| getExecCalls
	|
	| DESCRIPTION
	|
	| Returns the number of successful executeUpdate()/openCursor() calls.
	|
	| PARAMETER
	|
	| SQL_ID - SQL statement identification.
	|
	| RETURN VALUE
	|
	| Result represents the number of executions.
	| Result < 0 --> Negative of the SQL_Code error code.
	|
	\=========================================================================*/
	public static int getExecCalls(int SQL_ID)
	{
	  // No ID check is made here; range handling is left to SQL_Register.
	  return SQL_Register.getExecCalls(SQL_ID);
	}
	
	/*=========================================================================
	| 
	| NAME
	|
	| getRowCount
	|
	| DESCRIPTION
	|
	| Returns number of rows processed by last SQL statement.
	|
	| PARAMETER
	|
	| SQL_ID - SQL statement identification.
	|
	| RETURN VALUE
	|
	| Result represents the number of rows.
	| Result < 0 --> Negative of the SQL_Code error code.
	\=========================================================================*/
	public static int getRowCount(int SQL_ID)
	{
	  // No ID check is made here either, unlike the cursor methods.
	  return SQL_Register.getRowCount(SQL_ID);
	}

	/*=========================================================================
	| 
	| NAME
	|
	| getMaxSQL_Entries
	|
	| DESCRIPTION
	|
	| Returns the maximum number of open prepared statements.
	|
	| RETURN VALUE
	|
	| Result > 0 --> Number of allowed open prepared statements.
	| Result == 0  --> No connection available.
	|
	\=========================================================================*/
	public static int getMaxSQL_Entries()    
	{
	  // This is the same count checkSQL_ID uses as its exclusive upper bound.
	  return SQL_Register.getSQL_ArrayEntries();
	}
	
	/*=========================================================================
	| 
	| NAME
	|
	| getPrintFlag
	|
	| DESCRIPTION
	|
	| Returns true if Error messages shall be displayed to stdout.
	|
	| RETURN VALUE
	|
	| Boolean.
	|
	\=========================================================================*/
	public static boolean getPrintFlag()    
	{
	  return SQL_Register.getPrintFlag();
	}

	/*=========================================================================
	  | 
	 | NAME
	 |
	 | handleSQL_Exception
	 |
	 | DESCRIPTION
	 |
	 | Something has gone wrong with the SQL processing.
	 |
	 | PARAMETER
	 |
	 | SQL_ID - identifier of this SQL statement.
	 | excp - SQL Exception details for this error.
	 | exitCode - program exit code calculated by calling method.
	 | errorMsg - error message text.
	 |
	 | RETURN VALUE
	 |
	 | exitCode, recorded as the last error code and message.
	 |
	 \=========================================================================*/
	 private static int handleSQL_Exception(int SQL_ID, SQLException excp, int exitCode, String errorMsg)
	 {
	 // Printing here does not consult getPrintFlag; every exception is echoed.
	 System.out.println(errorMsg);
	 
	 // Connection-level callers pass -1 to suppress the ID line.
	 if  ( SQL_ID >= 0 )
	 {
	   System.out.println("SQL_ID = " + SQL_ID);
	 }
	 
	 try
	 {
	   // errorMsg goes to stdout and the stack trace to stderr; this 100 ms pause sits between
	   // them. An interrupt ends the pause early and is ignored.
	   Thread.sleep(100);
	 }
	 catch(Exception e)
	 {	
	 }
	 
	 // printStackTrace writes to System.err.
	 excp.printStackTrace();
	 
	 SQL_Register.showSQL_Array();
	  
	 return SQL_Register.handleResults(exitCode, errorMsg);
	 }
	 

	/*=========================================================================
	| 
	| NAME
	|
	| setPrintFlag
	|
	| DESCRIPTION
	|
	| Sets whether Error messages shall be displayed to stdout.
	|
	| PARAMETER
	|
	| errMsgPrint - if true then Error messages shall be displayed 
	|                                 to stdout.
	| RETURN VALUE
	|
	| None.
	|
	\=========================================================================*/
	public static void setPrintFlag(boolean errMsgPrint)    
	{
	  SQL_Register.setPrintFlag(errMsgPrint);
	}
}
