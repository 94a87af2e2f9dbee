/*
 * Lists trace switches, each with a fixed on/off state and a purpose text; active() reports
 * whether that kind of trace output is enabled.
 */
package prinelio;

/** ************************************************************************
*  Class: Trace
*  ============
*
*  Responsibility:
*  ---------------
*     Provides support service for enable/disable trace ids.
*
**************************************************************************** */

public enum Trace {

   /**
    * All three start disabled, and since traceFlag is final they stay so at run time.
    */
   DETAIL(false, "Display detail data"),
   METHOD(false, "Display method names"),
   OVERVIEW(false, "Display overview data");

   private final boolean traceFlag;
   private final String  purpose;

   private Trace(boolean defaultState, String purpose) {
      this.traceFlag = defaultState;
      this.purpose = purpose;
   }

   public boolean active() { return traceFlag; }

   public String getPurpose() {
      return purpose;
   }
}
