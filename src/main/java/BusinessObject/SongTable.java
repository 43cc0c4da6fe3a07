/*
 * Names the songs table and its columns and builds its creation SQL from those names, so renaming
 * a constant changes the schema it creates.
 */
package BusinessObject;

public class SongTable {
	// table name
	public static final String TABLE_SONGS = "songs";
	
	// table column names
	public static final String SONG_ID = "id";	
	public static final String SONG_TITLE = "title";
	public static final String SONG_NO = "number";
	public static final String CATEGORYID = "categoryid";
	public static final String SONG_COMMENT = "comment";
	public static final String SONG_LANGUAGE = "language";
	public static final String SONG_CODE = "code";	
	public static final String SONG_CATEGORYNAME = "categoryName";
	
	/**
	 * The song number column is declared TEXT and categoryid INTEGER, and SQLite fills in the id
	 * column.
	 */
	public static final String CREATE_SONG_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS songs (" +			
			SONG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+SONG_TITLE+ " TEXT,"+SONG_NO+" TEXT"+		
           	", "+ CATEGORYID +" INTEGER ,"+ SONG_LANGUAGE +" TEXT "+
			","+SONG_CODE +" TEXT "+","+SONG_COMMENT+" TEXT "+","+SONG_CATEGORYNAME+" TEXT "+")";
}
