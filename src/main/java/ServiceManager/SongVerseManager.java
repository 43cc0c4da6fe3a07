/*
 * Handles rows of the verse table, mapping them to and from SongVerses objects through a shared
 * SQLiteOpenHelper. Each verse is linked to a song both by songId and by songNo plus language.
 * Reads map columns by position (0 id, 1 content, 2 verseBeat, 3 verseOrder, 4 language, 5 songId,
 * 6 songNo), which must follow the CREATE statement's column order. No query sorts by verseOrder,
 * so any ordering of verses is left to callers. Only deleteSongVerse closes the database after
 * use.
 */
package ServiceManager;

import BusinessObject.SongVerses;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SongVerseManager {
	/*method for managing database operation on verses for songs
	which includes :
	 
		1. Adding the song verse
		2. Updating the verse
		3. Deleting verse and associated beat
		4. Get a list of retrieving verses from database
		5. Get songs by the title on specific to the language passed on the parameters

	*/

		private SQLiteOpenHelper db;

		//constructor 
		public SongVerseManager(SQLiteOpenHelper database)
		{
			this.db =database; 
		}

		// add song verse to database
		public long addSongVerse(SongVerses songVerse)
		{
			SQLiteDatabase database = db.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("content", songVerse.getContent());
			// songId holds the id of a songs row; songNo repeats the song number so verses can
			// also be looked up by number and language.
			values.put("songId", songVerse.getTitleId());
			values.put("verseBeat", songVerse.getBeat());
			values.put("verseOrder", songVerse.getOrder());
			values.put("songNo", songVerse.getTitleNo());
			values.put("language", songVerse.getLanguage());

			// Returns the new row id, or -1 when the insert fails.
			return database.insert("verse", null, values);
		}

		//update already exsiting verse
		public int updateSongVerse(SongVerses songVerse)
		{
			SQLiteDatabase database = db.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("content", songVerse.getContent());
			values.put("songId", songVerse.getTitleId());
			values.put("verseBeat", songVerse.getBeat());
			values.put("verseOrder", songVerse.getOrder());
			values.put("songNo", songVerse.getTitleNo());
			values.put("language", songVerse.getLanguage());
			// The id is written with the value it is matched on, so the key stays the same; the
			// result is the count of matched rows.
			values.put("id", songVerse.getId());

			String  whereClause = "id=?" ;
			String [] whereArgs =  new String[] {String.valueOf(songVerse.getId())};
			return database.update("verse", values, whereClause, whereArgs);
		}

		public int deleteSongVerse(SongVerses songVerse)
		{
			SQLiteDatabase database = db.getWritableDatabase();

			String  whereClause = "id=?" ;
			String [] whereArgs =  new String[] {String.valueOf(songVerse.getId())};

			int result = database.delete("verse", whereClause, whereArgs);
			// Closes the database taken from the helper; the next call to getWritableDatabase
			// reopens it.
			database.close();
			return result;
		}

		//get all verses stored on the db for the given title id
		public ArrayList<SongVerses> getVersesByTitleId(int titleId)
		{
			SQLiteDatabase database = db.getWritableDatabase();
			// Selects every verse of the given song id, with no ORDER BY.
			String sql = "SELECT * FROM verse WHERE songId=?";
			String [] whereArgs =  new String[] {String.valueOf(titleId)};
			Cursor cursor = database.rawQuery(sql, whereArgs);


			ArrayList<SongVerses> verseList = new ArrayList<SongVerses>();
			if (cursor.moveToFirst())
			{
				do {
					SongVerses songVerse = new SongVerses();
					// The id is read with getLong here, while getVersesByTitleNoAndLanguage parses
					// it from text; both yield the same number for an integer key.
					songVerse.setId(cursor.getLong(0));
					songVerse.setContent(cursor.getString(1));
					songVerse.setBeat(cursor.getString(2));
					songVerse.setOrder(cursor.getInt(3));
					songVerse.setLanguage(cursor.getString(4));
					songVerse.setTitleId(cursor.getLong(5));
					// songNo is a TEXT column; getInt converts stored text such as "12" into 12.
					songVerse.setTitleNo(cursor.getInt(6));
					verseList.add(songVerse);

				} while (cursor.moveToNext());
			}
			cursor.close();
			
			return verseList;
		}

	public ArrayList<SongVerses> getVersesByTitleNoAndLanguage(int titleNo, String lang){
		SQLiteDatabase database = db.getWritableDatabase();
		// Both conditions must hold. titleNo is bound as its decimal text, e.g. 12 becomes "12",
		// which equals a songNo stored as "12".
		String sql = "SELECT * FROM verse WHERE songNo=? AND language=?";
		String [] whereArgs =  new String[] {String.valueOf(titleNo), lang};
		Cursor cursor = database.rawQuery(sql, whereArgs);

		ArrayList<SongVerses> verseList = new ArrayList<SongVerses>();

		// An empty result skips the loop and returns an empty list.
		if (cursor.moveToFirst())
		{
			do {
				SongVerses songVerse = new SongVerses();
				songVerse.setId(Integer.parseInt(cursor.getString(0)));
				songVerse.setContent(cursor.getString(1));
				songVerse.setBeat(cursor.getString(2));
				songVerse.setOrder(cursor.getInt(3));
				songVerse.setLanguage(cursor.getString(4));
				songVerse.setTitleId(cursor.getLong(5));
				songVerse.setTitleNo(cursor.getInt(6));

				verseList.add(songVerse);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return verseList;
	}

	}
