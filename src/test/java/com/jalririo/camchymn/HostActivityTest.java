/*
 * Checks that HostActivity opens at the position passed in and builds pages for it and its
 * neighbours, using the yoruba hymns stored by the first-launch import. Pager children need not
 * follow page order, so pages are keyed by the hymn number each one shows.
 */
package com.jalririo.camchymn;

import static org.junit.Assert.assertEquals;

import BusinessObject.SongTitle;

import ServiceManager.DatabaseObject;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

	String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void readerShowsTheHymnAtThePositionBetweenItsNeighbours() {
		// Runs each background task as soon as it is submitted, so MainActivity's import finishes
		// inside setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ArrayList<SongTitle> titles = new DatabaseObject(main).getSongTitleManager().getAllSongTitleByLanguage("yoruba");
		Intent intent = new Intent(main, HostActivity.class).putExtra("position", 1).putParcelableArrayListExtra("titleList", titles);

		HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		// TreeMap sorts the pages by their shown number text, since child order need not match
		// page order.
		Map<String, View> pages = new TreeMap<String, View>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pages.put(text(pager.getChildAt(i), R.id.number_content), pager.getChildAt(i));
		}
		// Position 1 with the pager's default offscreen limit of one builds pages 0, 1 and 2,
		// numbered 1, 2 and 3.
		assertEquals(Arrays.asList("1", "2", "3"), new ArrayList<String>(pages.keySet()));
		View page = pages.get("1");
		assertEquals("Ẹ yin Olúwa", text(page, R.id.title_content));
		assertEquals("Praise", text(page, R.id.category_content));
		assertEquals("Psalm 150", text(page, R.id.comment_content));
		assertEquals("Doh is C", text(page, R.id.code_content));
		TableLayout verses = (TableLayout) page.findViewById(R.id.verse_table);
		// Two rows in the table; the first row's first child carries the number, text and beat of
		// verse 1.
		assertEquals(2, verses.getChildCount());
		View first = ((ViewGroup) verses.getChildAt(0)).getChildAt(0);
		// The verse number is shown with a trailing comma.
		assertEquals("1,", text(first, R.id.verse_no));
		assertEquals("Ẹ yin Olúwa, gbogbo ẹ̀dá,\nẸ kọrin ayọ̀ sí Ọba wa;\nOhùn wa kí ó dún sókè.", text(first, R.id.verse_content));
		assertEquals("8.7.8.7", text(first, R.id.verse_beat));
	}
}
