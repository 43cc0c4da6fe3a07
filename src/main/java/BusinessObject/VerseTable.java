/*
 * Names the verse table and its columns and builds the SQL that creates the table when it is
 * absent.
 */
package BusinessObject;

public class VerseTable {
	// table name
	public static final String TABLE_VERSES = "verse";
	
	// table column names
	public static final String VERSE_ID = "id";	
	public static final String VERSE_CONTENT = "content";
	public static final String VERSE_BEAT = "verseBeat";	
	public static final String VERSE_ORDER = "verseOrder";
	public static final String VERSE_LANGUAGE = "language";
	public static final String SONGID = "songId";
	public static final String SONGNO = "songNo";
	
	/**
	 * songId is stored as INTEGER and songNo as TEXT, and verseOrder is an INTEGER column for the
	 * verse's position.
	 */
	public static final String CREATE_VERSE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS verse (" +			
			VERSE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+ VERSE_CONTENT +" TEXT ,"+
			VERSE_BEAT +" TEXT ,"+ VERSE_ORDER +" INTEGER ,"+ VERSE_LANGUAGE +" TEXT "+
			","+ SONGID +" INTEGER ,"+ SONGNO +" TEXT "+
			")";
}
