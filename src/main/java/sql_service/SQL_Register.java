package sql_service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

///////////////////////////////////////////////////////////////////////////////
//
//
//   Component:  SQL_Register
//
//   Package:    sql_service
//
//   Purpose:    Manage the SQL registry data structure
//               - provide an array of SQL entries
//
//   Control Flags:  Defined in Trace - modify flag setting in that enum
//
//   Flags:          METHOD        = true -> display method calls
//                   DETAIL        = true -> display detail data
//                   SQL_AE_STATUS = true -> display SQL Array entry status
//                   SQL_AE_UPD    = true -> display SQL Array entry update
//
//   Resources:  Node Data   - SQL_Entry details
//
//   Interfaces: Inter-component API
//                          - uses API methods in SQL_Entry
//
///////////////////////////////////////////////////////////////////////////////

class SQL_Register
{
  /**
   * Only one handle is held for the whole class. storeConnectionHandle replaces it without closing
   * the previous one.
   */
  private static Connection    connection; // database connection
//                                          // preferably use object handle
//                                          // to allow multiple connections

  private static int           SQL_ArrayEntries = 0;  // indicates no array

  /**
   * Counts every non-OK code passed through handleResults. Nothing in this class resets it, so it
   * keeps accumulating across setup and reset cycles.
   */
  private static int           errorCount = 0;  // zero error count

  /**
   * errorCode and errorMessage always describe the latest handleResults call, including successful
   * ones. An OK result therefore overwrites the details of an earlier error.
   */
  private static int           errorCode = SQL_Code.OK.getCode();          // initialize to no error

  private static String        errorMessage = SQL_Code.OK.getMessage();    // initialize to no error

  // specifies if SQL_Register displays any error message on the console
  // when there is an error. Default is false, because upstream caller is
  // expected to check error code and error message.

  private static boolean       errorMessagePrint = false;

  /**
   * While allocated, its length equals SQL_ArrayEntries. Before setup and after reset it is null
   * and SQL_ArrayEntries is 0. Range checks test SQL_ArrayEntries, not SQL_Array.length, so the
   * two fields must always change together.
   */
  private static SQL_Entry[]   SQL_Array;

///////////////////////////////////////////////////////////////////////////////
//
//   Method:  SQL_Register (constructor)
//
//   Purpose: Prevent instantiation for this class which only has
//            static methods.
//
//   Inputs:  none
//
//   Outputs: none
//
///////////////////////////////////////////////////////////////////////////////

  private SQL_Register()
  {
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: storeConnectionHandle
//
//   Purpose: Store the connection handle to database.
//
//   Inputs: connection handle - database connection
//
//   Outputs: none
//
///////////////////////////////////////////////////////////////////////////////

  static void storeConnectionHandle(Connection conn)
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: storeConnectionHandle()");
    }
    // A null handle is stored as given; no check is made here.
    connection = conn;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: getConnectionHandle
//
//   Purpose: Get the connection handle to database.
//
//   Inputs: none
//
//   Outputs: connection handle - database connection
//
///////////////////////////////////////////////////////////////////////////////

  static Connection getConnectionHandle()
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: getConnectionHandle()");
    }
    // Returns null until storeConnectionHandle has been called.
    return connection;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: setupSQL_Array
//
//   Purpose: Allocate the SQL entry array.
//
//   Inputs: SQL_Entries  - size of array
//
//   Outputs: return code = SQL_Code.OK indicates ok
//                        = SQL_Code.MAX_ENTRIES_DEFINED maximum entries defined
//                        = SQL_Code.ILLEGAL_MAX_ENTRIES an invalid value was
//                          supplied for the maximum array entries
//
///////////////////////////////////////////////////////////////////////////////

  static int setupSQL_Array(int SQL_Entries)
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: setupSQL_Array(" + SQL_Entries + ")");
    }

//
//  The SQL Array can be allocated only once until it is reset
//

    if (SQL_ArrayEntries > 0)
    {
      // A second setup while an array exists fails and leaves the current array and its entries
      // untouched. To resize, call resetSQL_Array first.
      return(handleResults(SQL_Code.MAX_ENTRIES_DEFINED.getCode(),
                           SQL_Code.MAX_ENTRIES_DEFINED.getMessage()));
    }

//
//  The SQL Array dimension needs to be a positive number
//

    if (SQL_Entries <= 0)
    {
      // Zero and negative sizes are rejected before any field changes, so a failed call leaves
      // SQL_ArrayEntries at 0 and SQL_Array unallocated.
      return(handleResults(SQL_Code.ILLEGAL_MAX_ENTRIES.getCode(),
                           SQL_Code.ILLEGAL_MAX_ENTRIES.getMessage()));
    }

    // Count and array are set together so that every check SQL_ID < SQL_ArrayEntries stays inside
    // the array. For example, setupSQL_Array(5) accepts SQL IDs 0 through 4.
    SQL_ArrayEntries = SQL_Entries;
    SQL_Array = new SQL_Entry[SQL_Entries];

    // Success also goes through handleResults, so errorCode and errorMessage are reset to OK here.
    return(handleResults(SQL_Code.OK.getCode(),
                         SQL_Code.OK.getMessage()));
  }

  ///////////////////////////////////////////////////////////////////////////////
  //
  //   Method: resetSQL_Array
  //
  //   Purpose: Reset the SQL Array size and release the array.
  //
  //   Inputs: none
  //
  //   Outputs: none
  //
  ///////////////////////////////////////////////////////////////////////////////

  static void resetSQL_Array()
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: resetSQL_Array()");
    }

    // With the count at 0, every range check fails. Later calls then return ILLEGAL_SQL_ID or the
    // -1, null, false or true defaults instead of indexing the released array. Entries are dropped
    // without closing any stored PreparedStatement or ResultSet handles.
    SQL_ArrayEntries = 0;
    SQL_Array = null;

    return;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: register
//
//   Purpose: Store the SQL statement only in an array entry.
//            Allocate an entry if not yet allocated.
//
//   Inputs: SQL_ID - SQL Array index
//           SQL_Stmt - SQL statement
//
//   Outputs: Return code value:
//               = SQL_Code.OK                  - request was successful
//               = SQL_Code.ILLEGAL_SQL_ID      - SQL_Id in illegal range
//               = SQL_Code.SQL_STMT_MISSING    - SQL statement argument is missing
//               = SQL_Code.SQL_ENTRY_ALLOCATED - SQL entry already allocated
//
///////////////////////////////////////////////////////////////////////////////

  static int register(int SQL_ID,
                      String SQL_Stmt)
  {
    String errorMsg;                                // hold error message
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: register(" + SQL_ID + ", SQL_Stmt)");
    }
    if (Trace.DETAIL.active())
    {
      System.out.println("\t SQL_Stmt = " + SQL_Stmt);
    }

//
//  SQL_ID must exist in the current array
//

      if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
      {
        // The range check runs first, so a null statement with an out-of-range ID reports
        // ILLEGAL_SQL_ID, not SQL_STMT_MISSING.
        if (SQL_Stmt == null)
        {
          errorMsg = SQL_Code.SQL_STMT_MISSING.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.SQL_STMT_MISSING.getCode(), errorMsg));
        }

//
// Allocate SQL entry if not yet allocated; overwriting an existing entry is illegal
//
        if (SQL_Array[SQL_ID] != null)
        {
          // An occupied slot is never overwritten. deregister(SQL_ID) must free it before another
          // statement can be registered under the same ID.
          errorMsg = SQL_Code.SQL_ENTRY_ALLOCATED.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.SQL_ENTRY_ALLOCATED.getCode(), errorMsg));
        }

        // A new entry holds only the statement. The PreparedStatement and ResultSet handles are
        // attached later by the other register overloads.
        SQL_Array[SQL_ID] = new SQL_Entry(SQL_Stmt);

        if (Trace.SQL_AE_UPD.active())
        {
          showSQL_Entry(SQL_ID);
        }

        return(handleResults(SQL_Code.OK.getCode(),
                             SQL_Code.OK.getMessage()));
      }
      else
      {
        // The message shows the highest valid index, SQL_ArrayEntries-1. With 5 entries and ID 7
        // it reads "(4): >7<". With no array set up, it shows -1.
        errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage() + " (" + (SQL_ArrayEntries-1) + "): >" + SQL_ID + "<";
        return(handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(), errorMsg));
      }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: register
//
//   Purpose: Store the prepared statement handle in an existing array entry.
//
//   Inputs: SQL_ID - SQL Array index
//           preparedStmt - prepared statement handle
//
//   Outputs: Return code value:
//               = SQL_Code.OK                      - request was successful
//               = SQL_Code.ILLEGAL_SQL_ID          - SQL_Id in illegal range
//               = SQL_Code.SQL_ENTRY_NOT_ALLOCATED - SQL entry not yet allocated in array
//               = SQL_Code.PREP_HANDLE_ALLOCATED   - PreparedStatement handle already stored in array
//               = SQL_Code.MISS_PREP_STMT_H_PARM   - Prepared Statement handle argument is missing
//
///////////////////////////////////////////////////////////////////////////////

  static int register(int             SQL_ID,
                      PreparedStatement preparedStmt)
  {
    String errorMsg;                                // hold error message
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: register(" + SQL_ID + ", preparedStmt)");
    }

//
// SQL_ID must exist in the current array
//

      if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
      {
//
//  Check if SQL Entry has been allocated in the SQL Array
//

      if (SQL_Array[SQL_ID] == null)
      {
        // A handle can only be attached to a slot already created by register(int, String).
        errorMsg = SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getMessage() + " for SQL ID >" + SQL_ID + "<";
        return(handleResults(SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getCode(), errorMsg));
      }

//
// Duplicate register call check - PreparedStatement handle should not be
// registered if prepared statement handle has already been allocated
//

        if (SQL_Array[SQL_ID].getPreparedStmt() != null)
        {
          // This check comes before the null-argument check. A null argument on an entry that
          // already has a handle therefore reports PREP_HANDLE_ALLOCATED.
          errorMsg = SQL_Code.PREP_HANDLE_ALLOCATED.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.PREP_HANDLE_ALLOCATED.getCode(), errorMsg));
        }

//
//  Ensure prepared statement handle is passed
//

        if (preparedStmt == null)
        {
          errorMsg = SQL_Code.MISS_PREP_STMT_H_PARM.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.MISS_PREP_STMT_H_PARM.getCode(), errorMsg));
        }

        // To replace a handle, first remove it with deregister(int, PreparedStatement). Otherwise
        // this overload rejects the new one.
        SQL_Array[SQL_ID].addPrepStmtHandle(preparedStmt);

        if (Trace.SQL_AE_UPD.active())
        {
          showSQL_Entry(SQL_ID);
        }

        return(handleResults(SQL_Code.OK.getCode(),
                             SQL_Code.OK.getMessage()));
      }
      else
      {
        errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage() + " (" + (SQL_ArrayEntries-1) + "): >" + SQL_ID + "<";
        return(handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(), errorMsg));
      }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: register
//
//   Purpose: Store the ResultSet handle in an existing array entry.
//
//   Inputs: SQL_ID - SQL Array index
//           resultSet - result set handle
//
//   Outputs: Return code value:
//               = SQL_Code.OK                      - request was successful
//               = SQL_Code.ILLEGAL_SQL_ID          - SQL_Id in illegal range
//               = SQL_Code.SQL_ENTRY_NOT_ALLOCATED - SQL entry not yet allocated in array
//               = SQL_Code.RESULT_SET_ALLOCATED    - ResultSet handle already stored in array
//               = SQL_Code.MISS_RESULT_SET_H_PARM  - Result Set handle argument is missing
//
///////////////////////////////////////////////////////////////////////////////

  static int register(int       SQL_ID,
                      ResultSet resultSet)
  {
    String errorMsg;                                // hold error message
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: register(" + SQL_ID + ", resultSet)");
    }

//
//  SQL_ID must exist in the current array
//

      if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
      {
//
//  Check if SQL Entry has been allocated in the SQL Array
//

      if (SQL_Array[SQL_ID] == null)
      {
        errorMsg = SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getMessage() + " for SQL ID >" + SQL_ID + "<";
        return(handleResults(SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getCode(), errorMsg));
      }

//
// Duplicate register call check - ResultSet handle should not be
// registered if result set handle has already been allocated
//

        if (SQL_Array[SQL_ID].getResultSet() != null)
        {
          // This check comes before the null-argument check. A null argument on an entry that
          // already has a result set therefore reports RESULT_SET_ALLOCATED.
          errorMsg = SQL_Code.RESULT_SET_ALLOCATED.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.RESULT_SET_ALLOCATED.getCode(), errorMsg));
        }

//
//  Ensure result set handle is passed
//

        if (resultSet == null)
        {
          errorMsg = SQL_Code.MISS_RESULT_SET_H_PARM.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.MISS_RESULT_SET_H_PARM.getCode(), errorMsg));
        }

        // To replace a result set, first remove it with deregister(int, ResultSet). Otherwise this
        // overload rejects the new one.
        SQL_Array[SQL_ID].addResultSet(resultSet);

        if (Trace.SQL_AE_UPD.active())
        {
          showSQL_Entry(SQL_ID);
        }

        return(handleResults(SQL_Code.OK.getCode(),
                             SQL_Code.OK.getMessage()));
      }
      else
      {
        errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage() + " (" + (SQL_ArrayEntries-1) + "): >" + SQL_ID + "<";
        return(handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(), errorMsg));
      }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: deregister
//
//   Purpose: Remove the ResultSet handle from an array entry.
//
//   Inputs: SQL_ID - SQL Array index
//           resultSet - result set handle
//
//   Outputs: Return code value:
//               = SQL_Code.OK                      - request was successful
//               = SQL_Code.ILLEGAL_SQL_ID          - SQL_Id in illegal range
//               = SQL_Code.SQL_ENTRY_NOT_ALLOCATED - SQL entry not yet allocated in array
//               = SQL_Code.MISS_RESULT_SET_H_ENTRY - ResultSet handle not stored in array
//               = SQL_Code.MISS_RESULT_SET_H_PARM  - Result Set handle argument is missing
//               = SQL_Code.RESULT_SET_H_MISMATCH   - Result Set handle mismatch
//
///////////////////////////////////////////////////////////////////////////////

  static int deregister(int       SQL_ID,
                        ResultSet resultSet)
  {
    String errorMsg;                                // hold error message
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: deregister(" + SQL_ID + ", resultSet)");
    }

//
//  SQL_ID must exist in the current array
//

      if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
      {
//
//  Check if SQL Entry has been allocated in the SQL Array
//

      if (SQL_Array[SQL_ID] == null)
      {
        errorMsg = SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getMessage() + " for SQL ID >" + SQL_ID + "<";
        return(handleResults(SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getCode(), errorMsg));
      }

//
// Only remove the resultSet handle if it has been stored in
// a SQL Array entry.
//

        if (SQL_Array[SQL_ID].getResultSet() == null)
        {
          // Checks run in a fixed order, and the first failure decides the code returned: range,
          // free slot, nothing stored, null argument, then mismatch.
          errorMsg = SQL_Code.MISS_RESULT_SET_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.MISS_RESULT_SET_H_ENTRY.getCode(), errorMsg));
        }

//
//  Ensure result set handle is provided
//

        if (resultSet == null)
        {
          errorMsg = SQL_Code.MISS_RESULT_SET_H_PARM.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.MISS_RESULT_SET_H_PARM.getCode(), errorMsg));
        }

//
//  Check if supplied handle matches the stored handle
//

        if (resultSet != SQL_Array[SQL_ID].getResultSet())
        {
          // The comparison is by object identity, not equals, so only the exact ResultSet object
          // that was registered is accepted.
          errorMsg = SQL_Code.RESULT_SET_H_MISMATCH.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.RESULT_SET_H_MISMATCH.getCode(), errorMsg));
        }

        // Removal happens only after the identity match, so a failed call leaves the stored handle
        // in place.
        SQL_Array[SQL_ID].removeResultSet(resultSet);

        if (Trace.SQL_AE_UPD.active())
        {
          showSQL_Entry(SQL_ID);
        }

        return(handleResults(SQL_Code.OK.getCode(),
                             SQL_Code.OK.getMessage()));
      }
      else
      {
        errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage() + " (" + (SQL_ArrayEntries-1) + "): >" + SQL_ID + "<";
        return(handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(), errorMsg));
      }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: deregister
//
//   Purpose: Remove the PreparedStatement handle from an array entry.
//
//   Inputs: SQL_ID - SQL Array index
//           preparedStmt - prepared statement handle
//
//   Outputs: Return code value:
//               = SQL_Code.OK                      - request was successful
//               = SQL_Code.ILLEGAL_SQL_ID          - SQL_Id in illegal range
//               = SQL_Code.SQL_ENTRY_NOT_ALLOCATED - SQL entry not yet allocated in array
//               = SQL_Code.MISS_PREP_STMT_H_ENTRY  - PreparedStatement handle not stored in array
//               = SQL_Code.MISS_PREP_STMT_H_PARM   - PreparedStatement handle argument is missing
//               = SQL_Code.PREP_STMT_H_MISMATCH    - PreparedStatement handle mismatch
//
///////////////////////////////////////////////////////////////////////////////

  static int deregister(int             SQL_ID,
                        PreparedStatement preparedStmt)
  {
    String errorMsg;                                // hold error message
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: deregister(" + SQL_ID + ", preparedStmt)");
    }

//
//  SQL_ID must exist in the current array
//

      if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
      {
//
//  Check if SQL Entry has been allocated in the SQL Array
//

      if (SQL_Array[SQL_ID] == null)
      {
        errorMsg = SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getMessage() + " for SQL ID >" + SQL_ID + "<";
        return(handleResults(SQL_Code.SQL_ENTRY_NOT_ALLOCATED.getCode(), errorMsg));
      }

      if (SQL_Array[SQL_ID].getPreparedStmt() == null)
      {
        // Checks run in a fixed order, and the first failure decides the code returned: range,
        // free slot, nothing stored, null argument, then mismatch.
        errorMsg = SQL_Code.MISS_PREP_STMT_H_ENTRY.getMessage() + " for SQL ID >" + SQL_ID + "<";
        return(handleResults(SQL_Code.MISS_PREP_STMT_H_ENTRY.getCode(), errorMsg));
      }

        if (preparedStmt == null)
        {
          errorMsg = SQL_Code.MISS_PREP_STMT_H_PARM.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.MISS_PREP_STMT_H_PARM.getCode(), errorMsg));
        }

//
//  Check if prepared statement handle matches
//

        if (preparedStmt != SQL_Array[SQL_ID].getPreparedStmt())
        {
          // The comparison is by object identity, not equals, so only the exact PreparedStatement
          // object that was registered is accepted.
          errorMsg = SQL_Code.PREP_STMT_H_MISMATCH.getMessage() + " for SQL ID >" + SQL_ID + "<";
          return(handleResults(SQL_Code.PREP_STMT_H_MISMATCH.getCode(), errorMsg));
        }

        // Removal happens only after the identity match, so a failed call leaves the stored handle
        // in place.
        SQL_Array[SQL_ID].removePrepStmtHandle(preparedStmt);

        if (Trace.SQL_AE_UPD.active())
        {
          showSQL_Entry(SQL_ID);
        }

        return(handleResults(SQL_Code.OK.getCode(),
                             SQL_Code.OK.getMessage()));
      }
      else
      {
        errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage() + " (" + (SQL_ArrayEntries-1) + "): >" + SQL_ID + "<";
        return(handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(), errorMsg));
      }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: deregister
//
//   Purpose: De-allocate the SQL Entry at SQL_ID
//
//   Inputs: SQL_ID - SQL Array index
//
//   Outputs: Return code value:
//               = SQL_Code.OK             - request was successful
//               = SQL_Code.ILLEGAL_SQL_ID - SQL_Id in illegal range
//
///////////////////////////////////////////////////////////////////////////////

  static int deregister(int SQL_ID)
  {
    String errorMsg;                                // hold error message
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: deregister(" + SQL_ID + ")");
    }

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
    {
      // Clears the whole entry, including any attached handles, without closing them. Freeing an
      // already free slot also returns OK.
      SQL_Array[SQL_ID] = null;  // de-allocate entry

      return(handleResults(SQL_Code.OK.getCode(),
                           SQL_Code.OK.getMessage()));
    }
    else
    {
      // The " (De-Register Input)" suffix tells this failure apart from the identical range
      // message of the other methods.
      errorMsg = SQL_Code.ILLEGAL_SQL_ID.getMessage() +
               " (" + (SQL_ArrayEntries-1) + "): >" +
               SQL_ID + "< (De-Register Input)";
      return(handleResults(SQL_Code.ILLEGAL_SQL_ID.getCode(), errorMsg));
    }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: getExecCalls
//
//   Purpose: Return the number of execute calls.
//
//   Inputs: SQL_ID - SQL Array index
//
//   Outputs: Execute calls = -1 indicates SQL_Id in illegal range or in free state
//            otherwise the number of calls
//
///////////////////////////////////////////////////////////////////////////////

  static int getExecCalls(int SQL_ID)
  {
    // -1 cannot be a real call count. It is returned both for an out-of-range ID and for a free
    // slot, without telling the two apart.
    int  execCalls = -1;

    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: getExecCalls(" + SQL_ID + ")");
    }

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries
       && SQL_Array[SQL_ID] != null)
    {
      execCalls = SQL_Array[SQL_ID].getExecCalls();
    }

    if (Trace.DETAIL.active())
    {
      System.out.println("\t execCalls = " + execCalls);
    }

    return execCalls;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: getPreparedStatement
//
//   Purpose: Return the Prepared Statement handle.
//
//   Inputs: SQL_ID - SQL Array index
//
//   Outputs: PreparedStatement handle = null indicates SQL_Id in illegal range,
//                                       in free state or no handle stored
//            PreparedStatement handle = not null indicates active handle
//
///////////////////////////////////////////////////////////////////////////////

  static PreparedStatement getPreparedStatement(int SQL_ID)
  {
    // Stays null for an out-of-range ID, a free slot, or an entry with no handle attached.
    PreparedStatement preparedStatement = null;

    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: getPreparedStatement(" + SQL_ID + ")");
    }

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries
       && SQL_Array[SQL_ID] != null)
    {
      preparedStatement = SQL_Array[SQL_ID].getPreparedStmt();
    }

    if (Trace.SQL_AE_STATUS.active())
    {
      showSQL_Entry(SQL_ID);
    }

    return preparedStatement;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: getResultSet
//
//   Purpose: Return the ResultSet handle.
//
//   Inputs: SQL_ID - SQL Array index
//
//   Outputs: ResultSet handle = null indicates SQL_Id in illegal range,
//                               in free state or no handle stored
//            ResultSet handle = not null indicates active handle
//
///////////////////////////////////////////////////////////////////////////////

  static ResultSet getResultSet(int SQL_ID)
  {
    // Stays null for an out-of-range ID, a free slot, or an entry with no result set attached.
    ResultSet resultSet = null;

    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: getResultSet(" + SQL_ID + ")");
    }

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries
       && SQL_Array[SQL_ID] != null)
    {
      resultSet = SQL_Array[SQL_ID].getResultSet();
    }

    if (Trace.SQL_AE_STATUS.active())
    {
      showSQL_Entry(SQL_ID);
    }

    return resultSet;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: getRowCount
//
//   Purpose: Return the row count of records processed
//
//   Inputs: SQL_ID - SQL Array index
//
//   Outputs: Row Count = -1 indicates SQL_Id in illegal range or in free state
//            otherwise the row count stored in the entry
//
///////////////////////////////////////////////////////////////////////////////

  static int getRowCount(int SQL_ID)
  {
    // -1 is returned both for an out-of-range ID and for a free slot, without telling the two
    // apart.
    int   rowCount = -1;

    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: getRowCount(" + SQL_ID + ")");
    }

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries
       && SQL_Array[SQL_ID] != null)
    {
      rowCount = SQL_Array[SQL_ID].getRowCount();
    }

    if (Trace.DETAIL.active())
    {
      System.out.println("\t rowCount = " + rowCount);
    }

    return rowCount;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: getSQL_Entry
//
//   Purpose: Return the SQL Entry object.
//
//   Inputs: SQL_ID - SQL Array index
//
//   Outputs: SQL Entry = null indicates SQL_Id in illegal range or in free
//            state
//            SQL Entry not null indicates object returned
//
///////////////////////////////////////////////////////////////////////////////

  static SQL_Entry getSQL_Entry(int SQL_ID)
  {
    SQL_Entry sqlEntry = null;

    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: getSQL_Entry(" + SQL_ID + ")");
    }

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries
       && SQL_Array[SQL_ID] != null)
    {
      sqlEntry = SQL_Array[SQL_ID].getSQL_Entry();
    }

    if (Trace.SQL_AE_STATUS.active())
    {
      showSQL_Entry(SQL_ID);
    }

    return sqlEntry;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: getSQL_Statement
//
//   Purpose: Return the SQL Statement.
//
//   Inputs: SQL_ID - SQL Array index
//
//   Outputs: SQL Statement = null indicates SQL_Id in illegal range or in free state
//            SQL Statement not null indicates object returned
//
///////////////////////////////////////////////////////////////////////////////

  static String getSQL_Statement(int SQL_ID)
  {
    // Stays null for an out-of-range ID or a free slot. A registered entry never holds a null
    // statement, because register(int, String) rejects one.
    String SQL_Stmt = null;

    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: getSQL_Statement(" + SQL_ID + ")");
    }

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries
       && SQL_Array[SQL_ID] != null)
    {
      SQL_Stmt = SQL_Array[SQL_ID].getSQL_Stmt();
    }

    if (Trace.DETAIL.active())
    {
      System.out.println("\t SQL_Stmt = " + SQL_Stmt);
    }

    return SQL_Stmt;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: handleResults
//
//   Purpose: Handle error results. This method always records information
//            about the method outcome before returning to the caller.
//
//   Inputs:   code    - error code
//             message - error message
//
//   Outputs:  Return code value: the supplied code
//
///////////////////////////////////////////////////////////////////////////////

  static int handleResults(int code, String message)
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: handleResults(" + code + ", " + message + ")");
    }

    // Every outcome is recorded, OK included. Read getErrorCode and getErrorMessage right after
    // the call they belong to, before another call overwrites them.
    errorCode = code;
    errorMessage = message;

    if (code != SQL_Code.OK.getCode())
    {
      // Only non-OK codes are counted, and printing happens only for them.
      errorCount++;

      // Off by default. The caller is expected to inspect the returned code or getErrorMessage
      // instead.
      if (errorMessagePrint)
      {
        System.out.println(message);
      }
    }

    // Returns the code unchanged, so callers can write return handleResults(...) in one step.
    return code;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: hasInputData
//
//   Purpose: Indicate if the SQL_Id has input data to process.
//
//   Inputs: SQL_ID - SQL Array index
//
//   Outputs: true  = has input data to process
//            false = no input data
//
///////////////////////////////////////////////////////////////////////////////

  static boolean hasInputData(int SQL_ID)
  {
    // Defaults to false, so an out-of-range ID or a free slot reports no input data.
    boolean    result = false;

    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: hasInputData(" + SQL_ID + ")");
    }

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries
       && SQL_Array[SQL_ID] != null)
    {
      result = SQL_Array[SQL_ID].hasInputData();
    }

    if (Trace.DETAIL.active())
    {
      System.out.println("\t result = " + result);
    }

    return result;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: hasReachedEOS
//
//   Purpose: Indicate if the SQL_Id has reached End of Set.
//
//   Inputs: SQL_ID - SQL Array index
//
//   Outputs: true  = EOS has been reached; no more data
//            false = still more data to process
//
///////////////////////////////////////////////////////////////////////////////

  static boolean hasReachedEOS(int SQL_ID)
  {
    // Defaults to true, so a read loop driven by this method ends at once for an out-of-range ID
    // or a free slot.
    boolean    result = true;

    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: hasReachedEOS(" + SQL_ID + ")");
    }

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries
       && SQL_Array[SQL_ID] != null)
    {
      result = SQL_Array[SQL_ID].hasReachedEOS();
    }

    if (Trace.DETAIL.active())
    {
      System.out.println("\t result = " + result);
    }

    return result;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method:  incExecCalls
//
//   Purpose: Update the number of execute calls
//
//   Inputs: SQL_ID - SQL Array index
//
//   Output: Return code value:
//               = SQL_Code.OK                - update was successful
//               = SQL_Code.ILLEGAL_SQL_ID    - SQL_Id in illegal range
//               = SQL_Code.SQL_ID_NOT_IN_USE - SQL_Id not in use
//
///////////////////////////////////////////////////////////////////////////////

  static int incExecCalls(int SQL_ID)
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: incExecCalls(" + SQL_ID + ")");
    }

//
//  SQL_ID must exist in the current array
//

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
    {
//
//  Check if SQL Entry has been allocated in the SQL Array
//

      if (SQL_Array[SQL_ID] == null)
      {
        // This and the other returns in this method bypass handleResults. errorCode, errorMessage
        // and errorCount are therefore left unchanged, and nothing is printed.
        return(SQL_Code.SQL_ID_NOT_IN_USE.getCode());
      }

      SQL_Array[SQL_ID].incExecCalls();

      if (Trace.SQL_AE_UPD.active())
      {
        showSQL_Entry(SQL_ID);
      }

      return(SQL_Code.OK.getCode());
    }
    else
    {
      return(SQL_Code.ILLEGAL_SQL_ID.getCode());
    }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: resetRowCount
//
//   Purpose: Reset the row count
//
//   Inputs: SQL_ID - SQL Array index
//
//   Output: Return code value:
//               = SQL_Code.OK                - update was successful
//               = SQL_Code.ILLEGAL_SQL_ID    - SQL_Id in illegal range
//               = SQL_Code.SQL_ID_NOT_IN_USE - SQL_Id not in use
//
///////////////////////////////////////////////////////////////////////////////

  static int resetRowCount(int SQL_ID)
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: resetRowCount(" + SQL_ID + ")");
    }

//
//  SQL_ID must exist in the current array
//

    if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
    {
//
//  Check if SQL Entry has been allocated in the SQL Array
//

      if (SQL_Array[SQL_ID] == null)
      {
        // This and the other returns in this method bypass handleResults. The recorded error state
        // is therefore left unchanged.
        return(SQL_Code.SQL_ID_NOT_IN_USE.getCode());
      }

      SQL_Array[SQL_ID].resetRowCount();

      if (Trace.SQL_AE_UPD.active())
      {
        showSQL_Entry(SQL_ID);
      }

      return(SQL_Code.OK.getCode());
    }
    else
    {
      return(SQL_Code.ILLEGAL_SQL_ID.getCode());
    }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: showSQL_Array
//
//   Purpose: Show the contents of the SQL Array.
//            - show SQL Array entries that have been allocated
//
//   Inputs: none
//
//   Output: none
//
///////////////////////////////////////////////////////////////////////////////

  static void showSQL_Array()
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: showSQL_Array()");
    }

    // The null check covers the state before setup and after reset. Free slots in the loop print
    // nothing, because showSQL_Entry skips them.
    if (SQL_Array != null)
    {
      for (int i=0; i < SQL_ArrayEntries; i++) 
      {
        showSQL_Entry(i);
      }
    }

    return;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: showSQL_Entry
//
//   Purpose: Show the contents of a specific SQL Entry.
//
//   Inputs: i - SQL Array index
//
//   Output: none
//
///////////////////////////////////////////////////////////////////////////////

  static void showSQL_Entry(int i)
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: showSQL_Entry(" + i + ")");
    }

    // An index outside the allocated array, as the getters may pass on, shows nothing, like a
    // free slot.
    if (i >= 0 && i < SQL_ArrayEntries && SQL_Array[i] != null)
    {
      System.out.println(" SQL Array Entry " + i + ":");
      System.out.println("   SQL Statement: "
                          + SQL_Array[i].getSQL_Stmt());

      if (SQL_Array[i].getPreparedStmt() != null)
      {
        System.out.println("   Prepared Statement handle exists");
      }

      if (SQL_Array[i].getResultSet() != null)
      {
        System.out.println("   Result Set handle exists");
      }

      System.out.println("   exec calls : "
                          + SQL_Array[i].getExecCalls());
      System.out.println("   row count  : "
                          + SQL_Array[i].getRowCount());
      System.out.println("   read status: "
          + SQL_Array[i].getReadStatus());
    }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method:  storeFetchResults
//
//   Purpose: Update the fetch results
//
//   Inputs: SQL_ID - SQL Array index
//           rowFetched - true if row was fetched, false if nothing
//                        retrieved
//
//   Output: Return code value:
//               = SQL_Code.OK                - request was successful
//               = SQL_Code.ILLEGAL_SQL_ID    - SQL_Id in illegal range
//               = SQL_Code.SQL_ID_NOT_IN_USE - SQL_Id not in use
//
///////////////////////////////////////////////////////////////////////////////

  static int storeFetchResults(int SQL_ID, boolean rowFetched)
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: storeFetchResults(" + SQL_ID + ", " + rowFetched + ")");
    }

  //
  //  SQL_ID must exist in the current array
  //

      if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
      {
  //
  //  Check if SQL Entry has been allocated in the SQL Array
  //

      if (SQL_Array[SQL_ID] == null)
      {
        // This and the other returns in this method bypass handleResults. The recorded error state
        // is therefore left unchanged.
        return(SQL_Code.SQL_ID_NOT_IN_USE.getCode());
      }

      // The read status is overwritten on every call, but the row count grows only for fetched
      // rows. For example, three true calls and then one false call add 3 to the count and leave
      // the status false.
      SQL_Array[SQL_ID].setReadStatus(rowFetched);

      if (rowFetched)
      {
        SQL_Array[SQL_ID].incRowCount();
      }

      if (Trace.SQL_AE_UPD.active())
      {
        showSQL_Entry(SQL_ID);
      }

      return(SQL_Code.OK.getCode());
    }
    else
    {
      return(SQL_Code.ILLEGAL_SQL_ID.getCode());
    }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: updateRowCount
//
//   Purpose: Set the row count of records processed to the given value.
//
//   Inputs: SQL_ID - SQL Array index
//           value  - row count
//
//   Output: Return code value:
//               = SQL_Code.OK                - update was successful
//               = SQL_Code.ILLEGAL_SQL_ID    - SQL_Id in illegal range
//               = SQL_Code.SQL_ID_NOT_IN_USE - SQL_Id not in use
//
///////////////////////////////////////////////////////////////////////////////

  static int updateRowCount(int SQL_ID, int value)
  {
    if (Trace.METHOD.active())
    {
      System.out.println("\n SQL_Register: updateRowCount(" + SQL_ID + ", " + value + ")");
    }

  //
  //  SQL_ID must exist in the current array
  //

      if (SQL_ID >= 0 && SQL_ID < SQL_ArrayEntries)
      {
  //
  //  Check if SQL Entry has been allocated in the SQL Array
  //

      if (SQL_Array[SQL_ID] == null)
      {
        // This and the other returns in this method bypass handleResults. The recorded error state
        // is therefore left unchanged.
        return(SQL_Code.SQL_ID_NOT_IN_USE.getCode());
      }

      // The value is passed through without a range check, so zero and negative counts are
      // accepted here.
      SQL_Array[SQL_ID].setRowCount(value);

      if (Trace.SQL_AE_UPD.active())
      {
        showSQL_Entry(SQL_ID);
      }

      return(SQL_Code.OK.getCode());
    }
    else
    {
      return(SQL_Code.ILLEGAL_SQL_ID.getCode());
    }
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: Simple get methods for item values
//
//   Purpose: Provide access to internal data values.
//
//   Inputs:   none
//
//   Outputs:  value
//
///////////////////////////////////////////////////////////////////////////////

  static int getErrorCode()
  {
    // Reflects only the latest call routed through handleResults. incExecCalls, resetRowCount,
    // storeFetchResults and updateRowCount do not update it.
    return errorCode;
  }

  static int getErrorCount()
  {
    // Total non-OK results since class load. A reset of the array does not clear it.
    return errorCount;
  }

  static String getErrorMessage()
  {
    return errorMessage;
  }

  static boolean getPrintFlag()
  {
    return errorMessagePrint;
  }

  /**
   * 0 means no array is currently allocated.
   */
  static int getSQL_ArrayEntries()
  {
    return SQL_ArrayEntries;
  }

///////////////////////////////////////////////////////////////////////////////
//
//   Method: Simple set method for error message print flag
//
//   Purpose: Allow the caller to decide if they want an error
//            message to be printed or just passed back to
//            the caller.
//
//   Inputs:   boolean - error message print flag
//
//   Outputs:  none
//
///////////////////////////////////////////////////////////////////////////////

  static void setPrintFlag(boolean errMsgPrint)
  {
    // Affects only the console output of handleResults. Codes and messages are recorded either
    // way.
    errorMessagePrint = errMsgPrint;
  }

}
