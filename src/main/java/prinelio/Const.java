package prinelio;

/**
* Constant numerical values are put here as "public final static".
* Derived constants can be computed here as well.
* This practice has several advantages:
* - All the numbers are assembled in one place, which yields a good overview.
* - Change of a number in one place only is possible.
* - Naming constants with meaningful names makes the program easier to read.
* To get access to such a constant, it suffices to write "Const.XY".
*/
public class Const {

// File formats
	public final static int FEE_PER_WEEK = 5; // per week overdue
	/**
	 * CARD_ID_LEN also serves as the Book_ID width, since AUTHOR_OFFSET is used for book lines,
	 * which start with the Book_ID.
	 */
	public final static int CARD_ID_LEN = 8;
	public final static int MAX_AUTHOR_NAME_LEN = 22;
	public final static int MAX_TITLE_LEN = 32;
	public final static int DATE_LEN = 8;
	public final static int WEEKS_OVERDUE_LEN = 2;
	public final static int EXPIRATION_FLAG_LEN = 3;
	/**
	 * Five positions hold "99.99", the highest fee EventGrpHandler lets through.
	 */
	public final static int MAX_FEE_LEN = 5;
	public final static int MAX_FEE_SUM_LEN = 8;
//
	public final static int AUTHOR_OFFSET          = CARD_ID_LEN+2;
	public final static int TITLE_OFFSET           = AUTHOR_OFFSET+MAX_AUTHOR_NAME_LEN+2;
	public final static int BORROW_DATE_OFFSET     = TITLE_OFFSET+MAX_TITLE_LEN+2;
	public final static int PLAN_DATE_OFFSET       = BORROW_DATE_OFFSET + DATE_LEN+2;
	public final static int WEEKS_OVERDUE_OFFSET   = PLAN_DATE_OFFSET + DATE_LEN+2;
	public final static int EXPIRATION_FLAG_OFFSET = WEEKS_OVERDUE_OFFSET + WEEKS_OVERDUE_LEN+1;
	public final static int FEE_OFFSET             = EXPIRATION_FLAG_OFFSET + EXPIRATION_FLAG_LEN+2;
	public final static int EURO_OFFSET            = FEE_OFFSET + MAX_FEE_LEN+1;
//
	private Const( ) { }
//
//-------------------------
	public static void display (){
//-------------------------
//
		System.out.println("\t AUTHOR_OFFSET          = " + AUTHOR_OFFSET         );
		System.out.println("\t TITLE_OFFSET           = " + TITLE_OFFSET          );
		System.out.println("\t BORROW_DATE_OFFSET     = " + BORROW_DATE_OFFSET    );
		System.out.println("\t PLAN_DATE_OFFSET       = " + PLAN_DATE_OFFSET      );
		System.out.println("\t WEEKS_OVERDUE_OFFSET   = " + WEEKS_OVERDUE_OFFSET  );
		System.out.println("\t EXPIRATION_FLAG_OFFSET = " + EXPIRATION_FLAG_OFFSET);
		System.out.println("\t FEE_OFFSET             = " + FEE_OFFSET            );
		System.out.println("\t EURO_OFFSET            = " + EURO_OFFSET           );
	} // display
//
} // Const
