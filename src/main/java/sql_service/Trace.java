package sql_service;

//////////////////////////////////////////////////////////////////////////////
//
//
//   Type:       Enum Type for Tracing
//
//   Package:    sql_service
//
//   Purpose:    Simple trace facility using enums
//               - provide central 'methods' for controlling trace output
//
//   Control Flags:   trace flag controls the tracing of the service calls
//                               true = display trace
//                               false = do not display trace
//
//                    trace purpose documents the purpose of each trace flag
//
//////////////////////////////////////////////////////////////////////////////

public enum Trace 
{
  /**
   * Each flag is a final constructor argument. Turning a trace on means editing it here and
   * recompiling, because no method changes a flag at run time.
   */
  DETAIL(false, "Display detail data" ),
  METHOD(false, "Display method names" ),
  SQL_AE_STATUS(false, "Display SQL array entry status" ),
  SQL_AE_UPD(false, "Display SQL array entry update" ),
  SQL_ARRAY(false, "Display SQL array contents");

  private final boolean traceFlag;
  private final String  purpose;

//
//    Assign the trace flag and purpose of each trace level
//

  Trace(boolean traceFlag, String purpose)
  {
    this.traceFlag = traceFlag;  // traceFlag is constant
    this.purpose = purpose;      // purpose is constant
  }

  /**
   * Returns the fixed flag, so when the flag is false, the guarded println calls never run.
   */
  public boolean active()
  {
    return (traceFlag);
  }

  public String getPurpose()
  {
    return(purpose);
   }
}
