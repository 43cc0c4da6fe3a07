/*
 * Exercises the three table managers of DatabaseObject against a Robolectric SQLite database. Each
 * test adds rows, updates one, reads it back through the query methods and deletes it, checking
 * the row counts the managers return. The last test checks that an upgrade leaves the tables
 * empty. The size checks assume the database is empty when each test starts.
 */
package ServiceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import BusinessObject.SongCategory;
import BusinessObject.SongTitle;
import BusinessObject.SongVerses;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseObjectTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own
	 * DatabaseObject.
	 */
	DatabaseObject db = new DatabaseObject(RuntimeEnvironment.getApplication());

	@Test
	public void categoriesAreStoredUpdatedListedAndDeleted() {
		SongCategoryManager manager = db.getSongCategoryManager();
		SongCategory praise = new SongCategory("Praise", "yoruba");
		// addSongCategory returns the new row id, kept so the later update and delete find this
		// row.
		praise.setId(manager.addSongCategory(praise));
		manager.addSongCategory(new SongCategory("Morning", "english"));

		praise.setName("Worship");
		// Update and delete return the number of rows changed, so 1 means exactly one row matched
		// the id.
		assertEquals(1, manager.updateSongCategory(praise));
		ArrayList<SongCategory> yoruba = manager.getCategoriesByLanguage("yoruba");
		assertEquals(1, yoruba.size());
		assertEquals(praise.getId(), yoruba.get(0).getId());
		assertEquals("Worship", yoruba.get(0).getName());
		assertEquals("yoruba", yoruba.get(0).getLanguage());
		// Index 1 is the second category added, so getAllCategories returns rows in insertion
		// order here.
		assertEquals("english", manager.getAllCategories().get(1).getLanguage());

		assertEquals(1, manager.deleteSongCategory(praise));
		assertEquals(1, manager.getAllCategories().size());
	}

	@Test
	public void titlesAreStoredUpdatedFoundAndDeleted() {
		SongTitleManager manager = db.getSongTitleManager();
		SongTitle first = new SongTitle("Amen", "Praise", 0, "yoruba", "Psalm 1", 1);
		first.setCategoryId(7);
		first.setCode("Doh is C");
		first.setID(manager.addSongTitle(first));
		SongTitle second = new SongTitle("Glory", "Praise", 0, "english", "Psalm 2", 2);
		second.setCategoryId(7);
		manager.addSongTitle(second);

		first.setComment("Psalm 100");
		first.setTitle("Amen Lord");
		assertEquals(1, manager.updateSongTitle(first));
		// Only the first title is yoruba, so index 0 is the updated row; code and category id, set
		// before adding, must survive the update.
		SongTitle stored = manager.getAllSongTitleByLanguage("yoruba").get(0);
		assertEquals("Amen Lord", stored.getTitle());
		assertEquals("Psalm 100", stored.getComment());
		assertEquals("Doh is C", stored.getCode());
		assertEquals(1, stored.getTitleNo());
		assertEquals(7, stored.getCategoryId());
		assertEquals("Praise", stored.getCategory());

		// Both titles share category id 7, so both names come back in insertion order; id 8 has
		// none and gives an empty list, not null.
		assertEquals(Arrays.asList("Amen Lord", "Glory"), manager.getSongTitlesByCategoryId(7));
		assertEquals("Glory", manager.getSongTitleObjectByCategoryId(7).get(1).getTitle());
		assertTrue(manager.getSongTitlesByCategoryId(8).isEmpty());
		assertEquals(2, manager.getTitleCount());

		assertEquals(1, manager.deleteSongTitle(first));
		assertEquals(1, manager.getAllSongTitle().size());
	}

	@Test
	public void versesAreStoredUpdatedFoundAndDeleted() {
		SongVerseManager manager = db.getSongVerseManager();
		SongVerses verse = new SongVerses("Holy, holy", 12, null, "yoruba", 1, "8.7.8.7");
		verse.setTitleId(5);
		verse.setId(manager.addSongVerse(verse));
		SongVerses english = new SongVerses("Amen", 12, null, "english", 1, "L.M.");
		english.setTitleId(6);
		manager.addSongVerse(english);

		verse.setOrder(2);
		assertEquals(1, manager.updateSongVerse(verse));
		// Both verses carry hymn number 12, so the language picks out the yoruba one.
		SongVerses byNumber = manager.getVersesByTitleNoAndLanguage(12, "yoruba").get(0);
		assertEquals(verse.getId(), byNumber.getId());
		assertEquals("Holy, holy", byNumber.getContent());
		assertEquals(2, byNumber.getOrder());
		assertEquals("8.7.8.7", byNumber.getBeat());
		// The title id set with setTitleId before adding is stored and read back.
		assertEquals(5, byNumber.getTitleId());
		assertEquals(12, byNumber.getTitleNo());
		assertEquals("Amen", manager.getVersesByTitleId(6).get(0).getContent());

		assertEquals(1, manager.deleteSongVerse(verse));
		// After the delete no verse remains under title id 5.
		assertTrue(manager.getVersesByTitleId(5).isEmpty());
	}

	@Test
	public void versionChangeDropsAndRecreatesTheTables() {
		db.getSongTitleManager().addSongTitle(new SongTitle("Amen", "Praise", 0, "yoruba", null, 1));
		// Calls onUpgrade directly from version 2 to 3; both the title and category tables come
		// back empty, though only a title was added.
		db.onUpgrade(db.getWritableDatabase(), 2, 3);
		assertEquals(0, db.getSongTitleManager().getTitleCount());
		assertTrue(db.getSongCategoryManager().getAllCategories().isEmpty());
	}
}
