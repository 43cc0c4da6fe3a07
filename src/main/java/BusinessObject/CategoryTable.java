/*
 * Holds the category table and column names and the SQL that creates the table, which does nothing
 * if the table already exists.
 */
package BusinessObject;

public class CategoryTable {
	
	public static final String TABLE_CATEGORY = "category";
	
	public static final String CATEGORY_ID = "id";	
	public static final String CATEGORY_NAME = "name";
	public static final String CATEGORY_LANGUAGE = "language";
	
	public static final String CREATE_CATEGORY_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS category (" +			
			CATEGORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+ CATEGORY_NAME +" TEXT, "+
			CATEGORY_LANGUAGE +" TEXT "+")";
}
