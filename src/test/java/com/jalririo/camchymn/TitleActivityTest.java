/*
 * Checks TitleActivity's list of hymn titles. Before each test the first launch imports the hymn
 * book, a fifth yoruba title is added and TitleActivity is opened with the intent MainActivity
 * started. Tests cover the rows shown, the adapter's filter, the search field, submitting a query
 * and tapping a row, both of which start HostActivity with position, id and the whole list, and
 * the back and About dialogs. Filter results arrive through the main looper, so helpers idle it
 * before reading.
 */
package com.jalririo.camchymn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import AdapterManager.AllTitleListAdapter;

import BusinessObject.SongTitle;

import Library.LascodiaUtility;

import ServiceManager.DatabaseObject;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

	TitleActivity activity;
	ListView list;

	/** Imports the hymn book as the first launch does, then opens the list as MainActivity does. */
	@Before
	public void openTheList() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Reset to its before-first-load state, so TitleActivity loads the list itself.
		LascodiaUtility.titleList = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Number 5 with embedded newlines, added after the import so the list has five rows.
		SongTitle amen = new SongTitle("Amen\nLord\n", "Praise", 0, "yoruba", null, 5);
		new DatabaseObject(main).getSongTitleManager().addSongTitle(amen);
		// Opened with the intent MainActivity started, as a real launch is.
		activity = Robolectric.buildActivity(TitleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
		list = (ListView) activity.findViewById(R.id.title_list);
	}

	@Test
	public void listShowsEveryHymnOfTheLanguageAsNumberAndTitle() {
		assertEquals(5, list.getCount());
		// Rows read number, comma and title with newlines removed, so Amen\nLord\n shows as
		// AmenLord.
		assertEquals("1,Ẹ yin Olúwa", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("5,AmenLord", ((TextView) list.getAdapter().getView(4, null, list)).getText().toString());
		// The activity's list is the very object held in LascodiaUtility.titleList.
		assertSame(activity.titleList, LascodiaUtility.titleList);
		// A fresh adapter's row: title_no holds the same text with a newline on each side.
		TextView ownRow = (TextView) new AllTitleListAdapter(activity, activity.titleList).getView(4, null, list).findViewById(R.id.title_no);
		assertEquals("\n5,AmenLord\n", ownRow.getText().toString());

		// No english titles exist, so a new TitleActivity under english shows an empty list.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("language", "english").commit();
		TitleActivity english = Robolectric.buildActivity(TitleActivity.class).setup().get();
		idle();
		assertEquals(0, english.titleList.size());
	}

	/**
	 * Runs the adapter's asynchronous filter and idles the main looper 10 ms at a time, up to 500
	 * times or 5 s, until the listener fires, then returns the rows the adapter shows.
	 */
	ArrayList<SongTitle> filter(AllTitleListAdapter adapter, String query) {
		AtomicBoolean done = new AtomicBoolean();
		adapter.getFilter().filter(query, new Filter.FilterListener() {
			public void onFilterComplete(int count) {
				done.set(true);
			}
		});
		for (int i = 0; i < 500 && !done.get(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		ArrayList<SongTitle> shown = new ArrayList<SongTitle>();
		for (int i = 0; i < adapter.getCount(); i++) {
			shown.add((SongTitle) adapter.getItem(i));
		}
		return shown;
	}

	@Test
	public void filterIgnoresCaseSpacesApostrophesMarksAndCommasAndMatchesExactNumbers() {
		SongTitle prayer = new SongTitle("Lord's Prayer!", null, 0, "yoruba", null, 1);
		SongTitle twelve = new SongTitle("Amen", null, 0, "yoruba", null, 12);
		SongTitle hundred = new SongTitle("Glory, glory", null, 0, "yoruba", null, 120);
		AllTitleListAdapter adapter = new AllTitleListAdapter(activity, new ArrayList<SongTitle>(Arrays.asList(prayer, twelve, hundred)));

		// Case, the apostrophe and the exclamation mark are ignored: LORDS pray matches Lord's
		// Prayer!.
		assertEquals(Arrays.asList(prayer), filter(adapter, "LORDS pray"));
		// Commas and punctuation are dropped, so glory glory! matches Glory, glory.
		assertEquals(Arrays.asList(hundred), filter(adapter, "glory glory!"));
		// A number matches only the exact hymn number: 12 gives hymn 12, not 120 or 1.
		assertEquals(Arrays.asList(twelve), filter(adapter, "12"));
		// A query of just a space keeps all three rows.
		assertEquals(3, filter(adapter, " ").size());
		// A number too large for an int matches nothing.
		assertEquals(0, filter(adapter, "99999999999").size());
	}

	SearchView searchField() {
		// The SearchView is the action view of the search menu item.
		return (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_search).getActionView();
	}

	void idle() {
		// One second of main-looper time lets filter results and delayed posts arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void typingInTheSearchFieldFiltersTheList() {
		// Typed without submitting; olúwa matches one title.
		searchField().setQuery("olúwa", false);
		idle();
		assertEquals(1, list.getCount());
		searchField().setQuery("", false);
		idle();
		// Clearing the query brings back all five rows.
		assertEquals(5, list.getCount());
	}

	/**
	 * Asserts the next started activity is HostActivity with the given position and id and the
	 * whole five-title list, whatever the filter shows.
	 */
	void opened(int position, long id) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HostActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(position, intent.getIntExtra("position", -1));
		assertEquals(id, intent.getLongExtra("id", -1));
		assertEquals(5, intent.getParcelableArrayListExtra("titleList").size());
	}

	@Test
	public void submitOpensTheHymnOfANumberOrTheFirstRowShown() {
		// 2 is a hymn number, so submit returns true, opens position 1 and toasts that hymn's
		// title.
		assertTrue(activity.onQueryTextSubmit("2"));
		opened(1, activity.getItem(1).getId());
		assertEquals("Ojúmọ́ ti mọ́", ShadowToast.getTextOfLatestToast());

		// Numbers with no hymn, including one past the int range, return false.
		assertFalse(activity.onQueryTextSubmit("6"));
		assertFalse(activity.onQueryTextSubmit("99999999999"));

		// Submitting through the field: the first row shown for alẹ́ is position 3 of the full
		// list.
		searchField().setQuery("alẹ́", true);
		idle();
		opened(3, activity.getItem(3).getId());

		searchField().setQuery("nothing like this", false);
		idle();
		// No row is shown, so submit returns false.
		assertFalse(activity.onQueryTextSubmit("nothing like this"));
	}

	@Test
	public void tappingARowOpensTheReaderAtThatHymn() {
		searchField().setQuery("ọlọ́run", false);
		idle();
		// Row 0 of the filtered list is position 2 of the full list, and the intent carries the
		// full-list position.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
		assertEquals("Ọpẹ́ ni fún Ọlọ́run", ShadowToast.getTextOfLatestToast());
		opened(2, activity.getItem(2).getId());
	}

	@Test
	public void backAsksBeforeExitAndAboutShowsItsDialog() {
		// Back shows a confirm dialog rather than leaving.
		activity.onBackPressed();
		assertEquals("Are you sure you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_about));
		assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
