/*
 * Feeds a list view with song titles and lets a text query narrow them. The full list stays in
 * titleList, while getCount, getItem, getItemId and getView read filteredData. filteredData starts
 * as the same list object and is replaced only when the Filter from getFilter publishes a result.
 * Each row shows the hymn number and the title joined by a comma, in either a built-in row layout
 * or a caller-supplied one.
 */
package AdapterManager;

import BusinessObject.SongTitle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalririo.camchymn.R;

import java.util.ArrayList;

// Define an adapter to display details of each title item in the list appropriately.
public class AllTitleListAdapter extends BaseAdapter implements Filterable {

    /**
     * Chooses which branch of getView runs; each constructor sets it.
     */
    boolean useDefaultLayout = false;

    public Activity mContext;
    ArrayList<SongTitle> titleList;
    /**
     * What the list currently shows: at first the same list as titleList, later the list the last
     * filter run produced.
     */
    ArrayList<SongTitle> filteredData;
    int layoutRes;
    int textViewRes;

    public AllTitleListAdapter(Activity context, ArrayList<SongTitle> titles) {
        this.mContext = context;
        this.titleList = titles;
        this.useDefaultLayout = true;
        this.filteredData = titles;
    }

    /**
     * layoutResource must contain a TextView whose id is textViewResource, or getView cannot find
     * it.
     */
    public AllTitleListAdapter(Activity context, ArrayList<SongTitle> titles, int layoutResource,  int textViewResource){
        this.mContext = context;
        this.titleList = titles;
        this.layoutRes = layoutResource;
        this.textViewRes = textViewResource;
        this.useDefaultLayout = false;
        this.filteredData = titles;
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the song's id, not from its position in the filtered list.
        return filteredData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflator = mContext.getLayoutInflater();

        SongTitle item = (SongTitle) getItem(position);
        if(this.useDefaultLayout){
            // A new row is inflated on every call; convertView is never reused.
            convertView = mInflator.inflate(R.layout.list_item_all_title, null);
            TextView textBody = (TextView) convertView.findViewById(R.id.title_no);
            // Only the first newline of the title is removed here, and a newline is put before the
            // text, so number 5 with title "\nAbide" reads "\n5,Abide".
            textBody.setText("\n"+
                    item.getTitleNo() + "," +  item.getTitle().replaceFirst("\n", ""));

        }
        else{
            convertView = mInflator.inflate(this.layoutRes, null);
            TextView textBody = (TextView) convertView.findViewById(this.textViewRes);

            // Every newline is stripped here, so title "A\nB" numbered 7 shows "7,AB".
            textBody.setText(item.getTitleNo() + "," +  item.getTitle().replaceAll("\n", ""));
        }

        return convertView;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs after performFiltering; swapping the list and notifying makes the view
                // redraw with the new count and rows.
                filteredData = (ArrayList<SongTitle>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                //If there's nothing to filter on, return the original data for your list
                if(charSequence == null || charSequence.toString().trim().length() <  1)
                {

                    results.values = titleList;
                    results.count = titleList.size();
                }
                else
                {
                    ArrayList<SongTitle> filterResultsData = new ArrayList<SongTitle>();
                    // Matches only all-digit text; whitespace-only queries never reach this point
                    // because the branch above catches them.
                    String regexIntStr = "^[0-9]*$";
                    for(SongTitle data : titleList)
                    {
                        // Both title and query are lowercased and stripped of apostrophes, spaces,
                        // '!' and ',' before a substring test, so "amazing grace!" finds "Amazing
                        // Grace".
                        Boolean allMatchString = data.getTitle().toLowerCase().replaceAll("'","").replaceAll(" ","").replaceAll("!","").replaceAll(",","").contains(charSequence.toString().toLowerCase().replaceAll("'","").replaceAll(" ","").replaceAll("!","").replaceAll(",",""));
                        if (allMatchString) //If matches the string
                        {
                            filterResultsData.add(data);
                        }
                        else{
                            try {
                                // A number query adds a title here only on exact equality, so "12"
                                // matches hymn 12 but not 112, although a title containing "12"
                                // already matched by the text test above.
                                if(charSequence.toString().matches(regexIntStr) && data.getTitleNo() == Integer.parseInt(charSequence.toString())){  // If the user enter number
                                    filterResultsData.add(data);
                                }
                            } catch (NumberFormatException e) {
                                // Digits too many for an int match no hymn number.
                            }

                        }
                    }

                    results.values = filterResultsData;
                    results.count = filterResultsData.size();
                }

                return results;

            }
        };
    }
}
