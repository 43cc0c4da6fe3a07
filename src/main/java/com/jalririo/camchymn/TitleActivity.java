package com.jalririo.camchymn;

import AdapterManager.AllTitleListAdapter;

import BusinessObject.SongTitle;

import Library.LascodiaUtility;

import ServiceManager.DatabaseObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * This class displays all the title list
 */
public class TitleActivity extends Activity implements SearchView.OnQueryTextListener {
	
	  ListView listview;
	  /**
	   * Replaced wholesale by prepareTitleList; this is also the list handed to HostActivity.
	   */
	  ArrayList<SongTitle> titleList = new ArrayList<SongTitle>();
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_list);
			
		// The database read happens off the UI thread; the list view is bound in onPostExecute on
		// the UI thread.
		new AsyncTask<Void, Integer, Void>() {
	    		 
	    		ProgressDialog dialog; 
	    		
	    		@Override
	    	    protected void onPreExecute() {
	    	    		
	    	    	 //pop up the progress dialog
	    			dialog = LascodiaUtility.create_progress_dialog(TitleActivity.this, "loading hymns");
	    	        dialog.show();
	    	     
	    	    }
	    	 
	    		@Override
	    	     protected void onProgressUpdate(Integer...progress) {
	    	         dialog.setMessage("configuring hymn " + progress[0]);  
	    	     }
	    	 
				@Override
				protected Void doInBackground(Void... params) {
					
					//process list of title
					prepareTitleList();
					
					return null;
				}
			 	    	 
			    @Override
			    protected void onPostExecute(Void data) {
			    	 
			    	 //process information to the list View
			    	 handleTitleList();
			    	 
					 dialog.dismiss();
				}} .execute();
				
		}
	  
	  /**
	   * This method loads the title list for the configured language,
	   * reusing the cached list when it holds that language
	   */
	  public void prepareTitleList(){
			
			//get setting language
			String settingLanguageString = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "yoruba");
			// The static cache in LascodiaUtility is reused only while it holds titles of the
			// language the preference now names; otherwise the database is queried.
			if(LascodiaUtility.titleList != null && !LascodiaUtility.titleList.isEmpty()
					&& settingLanguageString.equals(LascodiaUtility.titleList.get(0).getLanguage())){
				titleList = LascodiaUtility.titleList;
			}
			else{
				
				DatabaseObject db = new DatabaseObject(TitleActivity.this);
				//get all titles according to language
				titleList = db.getSongTitleManager().getAllSongTitleByLanguage(settingLanguageString);
				// Cached so later instances skip the database query.
				LascodiaUtility.titleList = titleList;
			}
	  }
	  
	  /**
	   * This method binds the title list to the list view and handles item clicks
	   */
	  public void handleTitleList(){
			
			// Get a reference to the listview
		    listview = (ListView) findViewById(R.id.title_list);
		    
		    AllTitleListAdapter listAdapter = new AllTitleListAdapter(this, 
		    		titleList, android.R.layout.simple_list_item_activated_1, android.R.id.text1);
	
		    listview.setAdapter(listAdapter);	
		    
		    // Required for setFilterText in onQueryTextChange to filter the rows.
		    listview.setTextFilterEnabled(true);
		    
		    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
					//get selected item
					SongTitle selectItemSongTitle = getItemById(id);
					
					Toast.makeText(TitleActivity.this,selectItemSongTitle.getTitle().replaceAll("\n", ""),Toast.LENGTH_SHORT).show();
					
					Intent val =new Intent(TitleActivity.this, HostActivity.class);
					
					//get selected item title number
					int titleNo = selectItemSongTitle.getTitleNo();
					
					val.putExtra("id",id);
					// Assumes titles are numbered from 1 in list order, for example hymn 5 maps to
					// position 4.
					val.putExtra("position", titleNo - 1);
					val.putParcelableArrayListExtra("titleList", titleList);
					
					startActivity(val);	
				}
				
		    });
	 }
	       
	  /**
	   * This method return item from the title list
	   */
	 public SongTitle getItem(int position){
			
			return titleList.get(position);
			
	 }

	 /**
	   * This method return item based on the given id
	   */
	public SongTitle getItemById(long id){
			
			SongTitle elementSongTitle = new SongTitle();
			
			for(SongTitle data: titleList){
				// The id is narrowed to int before comparing. With no match, an empty SongTitle is
				// returned.
				if(data.getId() == (int)id){
					elementSongTitle = data;
					break;
				}
			}
			
			return elementSongTitle;
							
    }
	/**
	   * This method confirms exit choice
	   */
    @Override
    public void onBackPressed() {

        AlertDialog newDialog = new AlertDialog.Builder(this).create();
    	newDialog.setIcon(android.R.drawable.ic_dialog_info);
    	newDialog.setMessage("Are you sure you want to exit?");
    	newDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
        	dialog.dismiss();
            TitleActivity.this.moveTaskToBack(true);
            // Ends the whole process after moving the task to the back, not just this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
       });
    	
        newDialog.show();    	
     }

    /**
     * Inflates the menu and sets up the search view
     * with this activity as its query text listener
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
        // Retrieve the SearchView and plug it into SearchManager
    	
    	// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
    	SearchManager searchManager =(SearchManager) getSystemService(Context.SEARCH_SERVICE);
        
        SearchView searchView =(SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        
        searchView.setSubmitButtonEnabled(true);
        
        searchView.setOnQueryTextListener(this);
        
        // Returns the superclass result after the search view has been wired.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles item selections
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	boolean action = false;
		
		// Will Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_about) {
			showAboutAlert();
			action = true;
		}
		else{
		   action = super.onOptionsItemSelected(item);
		}
		return action;
		
    }
    
    public void showAboutAlert(){
    	
  		AlertDialog.Builder myAlert = new AlertDialog.Builder(this);
  		myAlert.setTitle("About");
  		
  	        View view = getLayoutInflater().inflate(R.layout.about, null);
  		    myAlert.setView(view);
  			myAlert.show();

  	}
    
    @Override
    public boolean onQueryTextChange(String newText) {
    	
    	if (TextUtils.isEmpty(newText)) {
            listview.clearTextFilter();
        } else {
        	// Filters the adapter by the typed text on every change.
        	listview.setFilterText(newText);
        }
        return true;
    }

	@Override
	public boolean onQueryTextSubmit(String titleNo) {
		
		// Input made only of digits is treated as a hymn number.
		String regexIntStr = "^[0-9]*$";
		
		if (titleNo.trim().matches(regexIntStr)) {
			
			int convertTitleNo;
			try {
				convertTitleNo = Integer.parseInt(titleNo.trim());
			} catch (NumberFormatException e) {
				// Blank input, or digits too many for an int, names no hymn.
				return false;
			}
			
			// Valid numbers are 1 to the list size, for example "12" opens index 11.
			if(convertTitleNo > 0 && convertTitleNo <= titleList.size()){
				int no = convertTitleNo - 1; 
				Toast.makeText(this,getItem(no).getTitle().replaceAll("\n", ""),Toast.LENGTH_SHORT).show();
				Intent val =new Intent(TitleActivity.this, HostActivity.class);
				val.putExtra("id",getItem(no).getId());
				val.putExtra("position", no);
				val.putParcelableArrayListExtra("titleList", titleList);
				startActivity(val);	
			}
			else{
				// Returning false leaves the submit to the SearchView's default handling.
				return false;
			}
			
		}
		else if(listview.getCount()  > 0) {
			 
			SongTitle data = (SongTitle)listview.getItemAtPosition(0);
			 
			 Toast.makeText(this, data.getTitle().replaceAll("\n", ""),Toast.LENGTH_SHORT).show();
			 
			 Intent val =new Intent(TitleActivity.this, HostActivity.class);
			 val.putExtra("id",data.getId());						 
			 // The position is derived from the title number, the same way as in the click
			 // handler.
			 val.putExtra("position", data.getTitleNo() - 1);
			 val.putParcelableArrayListExtra("titleList", titleList);
			 startActivity(val);
			 
		}
		else{
			return false;
		}
		
		return true;
	}
}
