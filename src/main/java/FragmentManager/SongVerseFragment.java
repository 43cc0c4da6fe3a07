/*
 * Shows one song on a pager page: a header with the title, category, number, comment and code,
 * followed by one table row per verse. The title object and its id arrive through the argument
 * Bundle that newInstance sets. The verses are read from the database each time the view is
 * created.
 */
package FragmentManager;

import BusinessObject.SongTitle;
import BusinessObject.SongVerses;

import ServiceManager.DatabaseObject;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalririo.camchymn.R;

import java.util.ArrayList;

// Define a song verse fragment to display a list of verses in each song.
public class SongVerseFragment extends Fragment {
	// Static factory that creates this fragment with its arguments.
	//In this case, values get from the class "ViewPagerAdapter.java".
	public static SongVerseFragment newInstance(long titleId, SongTitle titleValue) {
		SongVerseFragment fragment = new SongVerseFragment();
		Bundle bundle = new Bundle();
		// The keys "titleId" and "titleObject" must match the reads in onCreateView; values kept
		// in the arguments Bundle survive when the system recreates the fragment.
		bundle.putLong("titleId", titleId);
		bundle.putParcelable("titleObject", titleValue);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_song_verses, container, false);

		SongTitle titleObject = getArguments().getParcelable("titleObject");

		TableLayout tableLayout = (TableLayout) view.findViewById(R.id.verse_table);

		TextView titleNameTextView = (TextView) view.findViewById(R.id.title_content);
		// Every newline is removed from the title shown in the header.
		titleNameTextView.setText(titleObject.getTitle().replaceAll("\n", ""));

		TextView categoryNameTextView = (TextView) view.findViewById(R.id.category_content);
		categoryNameTextView.setText(titleObject.getCategory());

		TextView titleNumberTextView = (TextView) view.findViewById(R.id.number_content);
		titleNumberTextView.setText(String.valueOf(titleObject.getTitleNo()));

		TextView commentTextView = (TextView) view.findViewById(R.id.comment_content);
		commentTextView.setText(titleObject.getComment());

		TextView codeTextView = (TextView) view.findViewById(R.id.code_content);
		codeTextView.setText(titleObject.getCode());

		DatabaseObject db = new DatabaseObject(getActivity());

		long titleId = getArguments().getLong("titleId");
		// The cast keeps only the low 32 bits of the id, so the id must fit in an int for the
		// right verses to load.
		ArrayList<SongVerses> verses = db.getSongVerseManager().getVersesByTitleId((int)titleId);
		for (SongVerses songVerses : verses) {
			TableRow row = new TableRow(getActivity());
			// Each verse gets its own inflated row layout wrapped in a TableRow.
			RelativeLayout tableItemView =  (RelativeLayout) inflater.inflate(R.layout.verse_row_item , null);
			TextView numberView = (TextView) tableItemView.findViewById(R.id.verse_no);
			TextView contentView = (TextView) tableItemView.findViewById(R.id.verse_content);
			TextView beatTextView = (TextView) tableItemView.findViewById(R.id.verse_beat);

			beatTextView.setText(songVerses.getBeat());
			numberView.setText(songVerses.getOrder() +",");
			// Content is cleaned before display, so "  Line one \n\n Line two" becomes "Line
			// one\nLine two".
			contentView.setText(process_content(songVerses.getContent() + "\n"));

			row.addView(tableItemView);
			tableLayout.addView(row);

		}

		return view;
	}

	// Trims each line of the verse content and drops the empty lines.
	public String process_content(String content){
		// split drops trailing empty strings and the loop below skips inner blank lines, so an
		// empty or all-blank content gives an empty string.
		String[] contents = content.split("\n");
		ArrayList<String> results = new ArrayList<String>();
		for (String obj : contents) {
			String st = obj.trim();
			if(!st.isEmpty()){
				results.add(st);
			}
		}
		return TextUtils.join("\n", results);
	}
}
