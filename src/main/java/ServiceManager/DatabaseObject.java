/*
 * Opens a SQLite database holding three tables (songs, category, verse) and hands out manager
 * objects that each run queries on one table through this helper. onCreate builds the tables with
 * CREATE TABLE IF NOT EXISTS. onUpgrade drops all three tables and rebuilds them, so raising the
 * version number wipes all stored rows. getInstance and each manager getter build a new object on
 * every call. The managers all receive this helper rather than a connection of their own.
 */
package ServiceManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseObject extends SQLiteOpenHelper {

	// Database Name
	private static final String DATABASE_NAME = "camchymmsDB";
	/**
	 * Raising this makes the framework call onUpgrade on devices holding a lower stored version,
	 * which drops and recreates every table.
	 */
	private static final int DATABASE_VERSION = 3;

	private Context mcontext;

	public DatabaseObject(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mcontext = context;
	}

	public static DatabaseObject getInstance(Context context) {
		// Returns a fresh helper on every call, not a shared instance.
		return new DatabaseObject(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A failing statement is only logged. Any tables after it in the sequence stay uncreated
		// while onCreate still returns normally.
		try {

			// CREATE SONG TABLE QUERY
			String CREATE_SONGS_TABLE = "CREATE TABLE IF NOT EXISTS songs (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,title TEXT,number TEXT, categoryid INTEGER ,language TEXT ,code TEXT ,comment TEXT ,categoryName TEXT )";

			// TABLES FOR CATEGORIES
			String CREATE_TABLE_CATEGORIES = "CREATE TABLE IF NOT EXISTS category (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,name TEXT, language TEXT )";
			// TABLES FOR VERSES

			String CREATE_TABLE_VERSE = "CREATE TABLE IF NOT EXISTS verse (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,content TEXT ,verseBeat TEXT ,verseOrder INTEGER ,language TEXT ,songId INTEGER ,songNo TEXT )";

			// EXECUTE TABLE GENERATORS
			db.execSQL(CREATE_SONGS_TABLE);
			db.execSQL(CREATE_TABLE_CATEGORIES);
			db.execSQL(CREATE_TABLE_VERSE);

		} catch (Exception ex) {
			Log.d("DB generator code", ex.getMessage());
		}
	}

	// method on upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DatabaseObject.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// drop all tables
		handleClearUpDb(db);
		// Rebuilds the schema after the drop, so the tables come back empty with the current
		// columns.
		onCreate(db);

	}

	/**
	 * drop all tables
	 * @param db
	 */
	private void handleClearUpDb(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS songs");
		db.execSQL("DROP TABLE IF EXISTS category");
		db.execSQL("DROP TABLE IF EXISTS verse");
	}

	// GET A NEW MANAGER INSTANCE FOR EACH TABLE
	public SongTitleManager getSongTitleManager() {
		// Each manager receives this helper, so all three read and write the same database file.
		return new SongTitleManager(this);
	}

	public SongCategoryManager getSongCategoryManager() {
		return new SongCategoryManager(this);
	}

	public SongVerseManager getSongVerseManager() {
		return new SongVerseManager(this);
	}

}
