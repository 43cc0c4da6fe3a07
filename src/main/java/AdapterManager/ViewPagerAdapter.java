/*
 * Supplies one SongVerseFragment per song title to a swipeable pager, building each page from the
 * title at that position.
 */
package AdapterManager;

import BusinessObject.SongTitle;

import FragmentManager.SongVerseFragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

// Define an adapter to use with ViewPager(swipe layout) and fragments.
public class ViewPagerAdapter extends FragmentPagerAdapter{
	
	ArrayList<SongTitle> titleList;
	Activity mcontextActivity;
	/**
	 * The page count is fixed from the list size at construction, so titles added to the list
	 * later are not paged.
	 */
	int size;
	FragmentManager manager;

	public ViewPagerAdapter(FragmentManager fm, ArrayList<SongTitle> titles, Activity context) {
		super(fm);
		this.size = titles.size();
		this.titleList = titles;
		this.manager = fm;
		this.mcontextActivity = context;

	}

	@Override
	public Fragment getItem(int position) {
		SongTitle valueSongTitle = this.titleList.get(position);
		return SongVerseFragment.newInstance(valueSongTitle.getId(), valueSongTitle);
	}

	@Override
	public int getCount() {
		return this.size;
	}
	
	@Override
    public long getItemId(int position) {
        // Ids come from the song id rather than the position.
        return this.titleList.get(position).getId();
    }
}
