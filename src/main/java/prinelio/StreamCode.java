package prinelio;

/** **********************************************************************
*  Enum StreamCode
*  ###############
*
*  Responsibility:
*  ---------------
*    Provide unique stream identifiers for use by other modules.
*
************************************************************************* */

public enum StreamCode {
   /**
   *  Overdue list data stream.
   */
   LIST_DS(0, "Overdue Books List");

   /**
    * LIST_DS is the only stream, with ID 0; a new stream needs an ID that no other constant uses.
    */
   private final int streamID;
   private final String streamRole;

   /**
   * <b>Constructor to create a stream entry
   * .</b>
   *
   * @param id     ID to identify stream.
   * @param role   Explanation of stream.
   */
   StreamCode(int id, String role) {
      streamID = id;
      streamRole = role;
   }

   /**
   * <b>Method returning stream ID</b>
   * .
   * 
   * @return  Stream ID
   */
   public int getID() {
      // Returns the assigned ID, not the ordinal.
      return streamID;
   }

   /**
   * <b>Method returning stream role</b>
   * .
   * 
   * @return  Short role explanation.
   */
   public String getRole() {
      return streamRole;
   }
}
