/*
 * Reads the title list and start position from the launching intent and gives both to a ViewPager
 * adapter, which builds one page per title.
 */
package com.jalririo.camchymn;

import AdapterManager.ViewPagerAdapter;

import BusinessObject.SongTitle;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import java.util.ArrayList;

/**
 * Shows the hymns handed on by TitleActivity on swipeable pages, starting at the chosen one
 */
public class HostActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host);

		// The list arrives parcelled under the key titleList, which the launching activity must
		// set.
		ArrayList<SongTitle> titleList = getIntent().getParcelableArrayListExtra("titleList");

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titleList, this));
		// Set after the adapter so the page index exists; a missing extra opens the first page.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
