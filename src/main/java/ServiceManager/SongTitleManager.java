/*
 * Stores and fetches song rows of the songs table through a shared SQLiteOpenHelper, converting
 * between SongTitle objects and column values. Writes map getters to named columns. Every read
 * walks its cursor and maps columns by position 0 to 7 in the order the table was created: id,
 * title, number, categoryid, language, code, comment, categoryName. The constructor is
 * package-private, so instances are made inside this package, as DatabaseObject does. No method
 * here closes the database, so the connection stays open for the next call.
 */
package ServiceManager;

import BusinessObject.SongTitle;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// song titles database class responsible for managing db activities
public class SongTitleManager {

    /**
     * Helper shared by all methods; each call asks it for the database again instead of keeping a
     * SQLiteDatabase.
     */
    private SQLiteOpenHelper db;

    // constructor
    SongTitleManager(SQLiteOpenHelper database) {
        this.db = database;

    }

    // add a song title
    public long addSongTitle(SongTitle songTitle) {
        SQLiteDatabase database = db.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("title", songTitle.getTitle());
        // The number column is declared TEXT; the read methods fetch it with getInt, which turns
        // numeric text such as "12" into 12.
        values.put("number", songTitle.getTitleNo());
        values.put("categoryid", songTitle.getCategoryId());
        values.put("language", songTitle.getLanguage());
        values.put("code", songTitle.getCode());
        values.put("comment", songTitle.getComment());
        values.put("categoryName", songTitle.getCategory());

        // Returns the new row id, or -1 if the insert fails; the object's id is not written, so
        // the autoincrement key decides it.
        return database.insert("songs", null, values);
    }

    // delete song with the given title id
    public int deleteSongTitle(SongTitle songTitle) {
        SQLiteDatabase database = db.getWritableDatabase();
        String whereClause = "id=?";
        String[] whereArgs = new String[]{String.valueOf(songTitle.getId())};

        // Returns how many rows were deleted, 0 for an unknown id; verses linked to this song
        // through songId stay in the verse table.
        return database.delete("songs", whereClause, whereArgs);

    }

    // update song with the given title id
    public int updateSongTitle(SongTitle songTitle) {
        SQLiteDatabase database = db.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Putting the id with its own value keeps the primary key unchanged.
        values.put("id", songTitle.getId());
        values.put("title", songTitle.getTitle());
        values.put("number", songTitle.getTitleNo());
        values.put("categoryid", songTitle.getCategoryId());
        values.put("language", songTitle.getLanguage());
        values.put("code", songTitle.getCode());
        values.put("comment", songTitle.getComment());
        values.put("categoryName", songTitle.getCategory());

        String whereClause = "id=?";
        String[] whereArgs = new String[]{
                String.valueOf(songTitle
                        .getId())};

        // Returns the number of rows matched, 0 when no song has this id.
        return database.update("songs", values, whereClause,
                whereArgs);
    }

    // to get titles stored in the phone
    public ArrayList<SongTitle> getAllSongTitle() {
        ArrayList<SongTitle> songTitleList = new ArrayList<SongTitle>();
        // select query
        String selectQuery = "SELECT * FROM songs";
        // This local variable hides the helper field, which is reached as this.db.
        SQLiteDatabase db = this.db.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SongTitle songTitle = new SongTitle();
                // The integer id arrives as decimal text and is parsed back, e.g. 15 gives "15"
                // and then 15.
                songTitle.setID(Integer.parseInt(cursor.getString(0)));
                songTitle.setTitle(cursor.getString(1));
                songTitle.setTitleNo(cursor.getInt(2));
                songTitle.setCategoryId(cursor.getInt(3));
                songTitle.setLanguage(cursor.getString(4));
                songTitle.setCode(cursor.getString(5));
                songTitle.setComment(cursor.getString(6));
                songTitle.setCategory(cursor.getString(7));

                songTitleList.add(songTitle);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return title list
        return songTitleList;
    }

    public int getTitleCount() {
        int val = 0;
        // COUNT(*) always yields exactly one row, so the result is the table's row count, 0 for an
        // empty table.
        String selectQuery = "SELECT COUNT(*) FROM songs";
        SQLiteDatabase db = this.db.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            val = cursor.getInt(0);
            cursor.close();
        }

        return val;
    }

    public ArrayList<SongTitle> getAllSongTitleByLanguage(String lang) {
        ArrayList<SongTitle> songTitleList = new ArrayList<SongTitle>();
        // select query
        String selectQuery = "SELECT * FROM songs WHERE language=?";
        // The language is bound as a parameter and matched exactly, case included.
        String[] whereArgs = new String[]{lang};
        SQLiteDatabase db = this.db.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, whereArgs);
        // With no matching rows moveToFirst returns false and the empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                SongTitle songTitle = new SongTitle();
                songTitle.setID(Integer.parseInt(cursor.getString(0)));
                songTitle.setTitle(cursor.getString(1));
                songTitle.setTitleNo(cursor.getInt(2));
                songTitle.setCategoryId(cursor.getInt(3));
                songTitle.setLanguage(cursor.getString(4));
                songTitle.setCode(cursor.getString(5));
                songTitle.setComment(cursor.getString(6));
                songTitle.setCategory(cursor.getString(7));

                songTitleList.add(songTitle);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return title list
        return songTitleList;
    }

    /**
     * Returns only the titles of the songs in the given category, in the order the query yields
     * them; an unknown category id gives an empty list.
     */
    public List<String> getSongTitlesByCategoryId(int id) {
        SQLiteDatabase database = this.db.getReadableDatabase();
        ArrayList<String> songTitleList = new ArrayList<>();
        // all columns, so the indexes below match the table layout
        Cursor cursor = database.query("songs", null, "categoryid=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SongTitle songTitle = new SongTitle();
                songTitle.setID(Integer.parseInt(cursor.getString(0)));
                songTitle.setTitle(cursor.getString(1));
                songTitle.setTitleNo(cursor.getInt(2));
                songTitle.setCategoryId(cursor.getInt(3));
                songTitle.setLanguage(cursor.getString(4));
                songTitle.setCode(cursor.getString(5));
                songTitle.setComment(cursor.getString(6));
                songTitle.setCategory(cursor.getString(7));

                // Only the title of each built object goes into the result list.
                songTitleList.add(songTitle.getTitle());
            } while (cursor.moveToNext());
        }
        cursor.close();

        return songTitleList;
    }

    /**
     * Runs the same category query as getSongTitlesByCategoryId but keeps the whole SongTitle
     * objects.
     */
    public List<SongTitle> getSongTitleObjectByCategoryId(int id) {
        SQLiteDatabase database = this.db.getReadableDatabase();
        ArrayList<SongTitle> songTitleList = new ArrayList<>();
        // all columns, so the indexes below match the table layout
        Cursor cursor = database.query("songs", null, "categoryid=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SongTitle songTitle = new SongTitle();
                songTitle.setID(Integer.parseInt(cursor.getString(0)));
                songTitle.setTitle(cursor.getString(1));
                songTitle.setTitleNo(cursor.getInt(2));
                songTitle.setCategoryId(cursor.getInt(3));
                songTitle.setLanguage(cursor.getString(4));
                songTitle.setCode(cursor.getString(5));
                songTitle.setComment(cursor.getString(6));
                songTitle.setCategory(cursor.getString(7));

                songTitleList.add(songTitle);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return songTitleList;
    }


}
