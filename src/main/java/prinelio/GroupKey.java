package prinelio;

/**
 * Group key: read status ("D" = data row, "E" = end of data)
 * concatenated with the card ID; keys are compared by this concatenation.
 */
public class GroupKey implements Comparable<GroupKey> {
//	
	private String readStatus;
	private String cardID;
	private String concatKey;
		
	/**
	* Constructor
	*/
	public GroupKey(String readStatus, String cardID) {
		this.readStatus = readStatus;
		this.cardID = cardID;
		// Only this concatenation takes part in comparisons. For example, "D" and "12345678" give
		// "D12345678".
		this.concatKey = readStatus + cardID;
	}
	
	/**
	* Copy constructor
	*/
	public GroupKey(GroupKey GK) {
		this.readStatus = GK.readStatus;
		this.cardID = GK.cardID;
		this.concatKey = GK.concatKey;
	}
	
	@Override
	public int compareTo(GroupKey GK) {
		
		// Equality here means same read status and same card ID. The end key "E " therefore never
		// matches a data key.
		return concatKey.compareTo(GK.concatKey);
	}

	/**
	* Accessor for the
	* @return the concatKey
	*/
	public String getConcatKey() {
		return concatKey;
	}

	/**
	* Accessor for the
	* @return the readStatus
	*/
	public String getReadStatus() {
		return readStatus;
	}

} // GroupKey
