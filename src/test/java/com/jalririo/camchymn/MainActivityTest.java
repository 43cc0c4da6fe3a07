/*
 * Checks MainActivity's start-up: a first launch imports the bundled hymn book into the database,
 * stores a firstTime flag and the language in default shared preferences, and starts
 * TitleActivity, while a later launch shows a splash fragment and starts the list after a delay.
 * Background tasks run inline, set before each test, so the import completes inside setup. Further
 * tests cover rotation during the import, a second import into an empty database, direct
 * processXml calls and the About dialog.
 */
package com.jalririo.camchymn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BusinessObject.SongCategory;

import ServiceManager.DatabaseObject;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void runBackgroundTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void firstLaunchImportsTheHymnBookAndOpensTheList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The first launch shows a patience toast before importing.
		assertEquals("Initial configuration may take some minutes. Please be patient.", ShadowToast.getTextOfLatestToast());
		DatabaseObject db = new DatabaseObject(activity);
		ArrayList<SongCategory> categories = db.getSongCategoryManager().getAllCategories();
		// The bundled file gives three categories and four titles; the third yoruba title belongs
		// to the first category, Praise.
		assertEquals(3, categories.size());
		assertEquals("Praise", categories.get(0).getName());
		assertEquals(categories.get(0).getId(), db.getSongTitleManager().getAllSongTitleByLanguage("yoruba").get(2).getCategoryId());
		assertEquals(4, db.getSongTitleManager().getTitleCount());
		assertEquals("Ẹ yin Olúwa", db.getSongTitleManager().getAllSongTitle().get(0).getTitle());
		// Hymn 4 in yoruba has two verses.
		assertEquals(2, db.getSongVerseManager().getVersesByTitleNoAndLanguage(4, "yoruba").size());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// After the import firstTime is true and the language is yoruba.
		assertTrue(prefs.getBoolean("firstTime", false));
		assertEquals("yoruba", prefs.getString("language", null));
		assertEquals(TitleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rotatingDuringTheFirstImportImportsOnce() {
		ArrayList<Runnable> tasks = new ArrayList<Runnable>();
		// Queues tasks instead of running them, so the import is still pending when the activity
		// is recreated.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Configuration land = new Configuration(controller.get().getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Recreates the activity in landscape while the import task waits.
		controller.configurationChange(land);
		// Indexed loop, since running one task may add more tasks to the list.
		for (int i = 0; i < tasks.size(); i++) {
			tasks.get(i).run();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Four titles, not eight: the recreated activity did not import a second time.
		assertEquals(4, new DatabaseObject(controller.get()).getSongTitleManager().getTitleCount());
	}

	@Test
	public void laterLaunchShowsTheSplashThenOpensTheListAfterFourSeconds() {
		// The first launch imports here; its started intent is taken so the later check sees only
		// the second launch's.
		shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
		int toasts = ShadowToast.shownToastCount();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No new toast, so the second launch skips the import.
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainActivity.PlaceholderFragment);
		// After 3900 ms nothing has started; 100 ms more reaches 4000 ms, when TitleActivity
		// starts and MainActivity finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(TitleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyDatabaseImportsAgainWhenTheFlagIsSet() {
		// The flag is set but the database is empty, and the activity still imports, giving four
		// titles.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("firstTime", true).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(4, new DatabaseObject(activity).getSongTitleManager().getTitleCount());
	}

	@Test
	public void processXmlImportsAFileForTheGivenLanguage() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		DatabaseObject db = new DatabaseObject(activity);
		// Loads the yoruba resource under the language english, so every imported row is tagged
		// with the language given, not the file's.
		activity.processXml(R.raw.hymn_yoruba, "english", db);
		assertEquals(3, db.getSongCategoryManager().getCategoriesByLanguage("english").size());
		assertEquals(4, db.getSongTitleManager().getAllSongTitleByLanguage("english").size());
		// The third title carries the comment Psalm 100.
		assertEquals("Psalm 100", db.getSongTitleManager().getAllSongTitleByLanguage("english").get(2).getComment());
		// Hymn 1 has two verses under english as well.
		assertEquals(2, db.getSongVerseManager().getVersesByTitleNoAndLanguage(1, "english").size());
	}

	@Test
	public void aboutShowsItsDialog() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_about));
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("About", about.getTitle());
		// The about text sits at child 1 of the dialog's custom view.
		assertEquals(activity.getString(R.string.about_text), ((TextView) ((ViewGroup) about.getView()).getChildAt(1)).getText());
	}
}
