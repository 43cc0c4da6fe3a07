/*
 * Reads and writes rows of the category table (id, name, language) through a shared
 * SQLiteOpenHelper, turning each row into a SongCategory. Each method asks the helper for the
 * database on its own call. Only deleteSongCategory closes the database afterwards; a later call
 * gets it reopened through getWritableDatabase. Reads map columns by position (0 id, 1 name, 2
 * language), matching the column order of the CREATE statement, so the two must change together.
 */
package ServiceManager;

import BusinessObject.SongCategory;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SongCategoryManager {

		/*method for managing database operation on category of songs
			which includes :
			 
				1. Adding the song category
				2. Updating the category
				3. Deleting Category
				4. Get a list of retrieving categories from database
				5. Get categories specific to the language passed from the parameter
		*/


		private SQLiteOpenHelper db;

		//constructor 
		public  SongCategoryManager(SQLiteOpenHelper database)
		{
			this.db =database; 
		}
			
 
		public long addSongCategory(SongCategory songCategory)
		{
			SQLiteDatabase database = db.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("name", songCategory.getName());
			values.put("language", songCategory.getLanguage());
			 
			// Returns the new row id, or -1 when the insert fails; the id column is
			// autoincremented, so the object's own id is not stored.
			return database.insert("category", null, values);
		}


		public int updateSongCategory(SongCategory songCategory)
		{
			SQLiteDatabase database = db.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("name", songCategory.getName());
			values.put("language", songCategory.getLanguage());
			// The id is written back with the same value it is matched on, so the key does not
			// change; the result counts matched rows, 0 when no category has this id.
			values.put("id", songCategory.getId());
		 
			String whereClause = "id=?" ;
			String [] whereArgs =  new String[] {String.valueOf(songCategory.getId())};
			return database.update("category", values, whereClause, whereArgs);
		}


		public int deleteSongCategory(SongCategory songCategory)
		{
			SQLiteDatabase database = db.getWritableDatabase();
			String whereClause = "id=?" ;
			String [] whereArgs =  new String[] {String.valueOf(songCategory.getId())};

			// Returns the number of rows removed, 0 when the id is absent; songs whose categoryid
			// points at this category are left in place.
			int result = database.delete("category", whereClause, whereArgs);
			database.close();
			return result;

		}

		public ArrayList<SongCategory> getAllCategories()
		{	
			SQLiteDatabase database = db.getWritableDatabase();
			String sql = "SELECT * FROM category";
			Cursor cursor = database.rawQuery(sql, null);

			ArrayList<SongCategory> categoryList = new ArrayList<SongCategory>();

			if (cursor.moveToFirst())
			{
				do {
					SongCategory songCategory = new SongCategory();
					// The integer id is read as its decimal text and parsed back, e.g. 7 becomes
					// "7" and then 7.
					songCategory.setId(Integer.parseInt(cursor.getString(0)));
					songCategory.setName(cursor.getString(1));
					songCategory.setLanguage(cursor.getString(2));
					categoryList.add(songCategory);

				} while (cursor.moveToNext());
			}
			cursor.close();
			
			return categoryList;
		}


	public ArrayList<SongCategory> getCategoriesByLanguage(String lang) {
		SQLiteDatabase database = db.getWritableDatabase();
		// The language is bound as a parameter and compared exactly, so "en" does not match "EN".
		String sql = "SELECT * FROM category WHERE language=?";
		String [] whereArgs =  new String[] {lang};
		Cursor cursor = database.rawQuery(sql, whereArgs);

		ArrayList<SongCategory> categoryList = new ArrayList<SongCategory>();

		// moveToFirst is false when nothing matches, and the empty list is returned.
		if (cursor.moveToFirst())
		{
			do {
				SongCategory songCategory = new SongCategory();
				songCategory.setId(Integer.parseInt(cursor.getString(0)));
				songCategory.setName(cursor.getString(1));
				songCategory.setLanguage(cursor.getString(2));
				categoryList.add(songCategory);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return categoryList;
	}

	}
