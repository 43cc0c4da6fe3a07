/*
 * On first launch, or whenever the database holds no song titles, the bundled Yoruba hymn XML is
 * imported into the database on a background task. A progress dialog shows the number of the hymn
 * being stored, and afterwards the shared preferences are marked and the title list is opened.
 * Otherwise the activity waits four seconds, opens the title list and finishes itself. The import
 * is a pull-parser walk over hymn, title and verse start tags: a hymn picks the current category,
 * a title is stored under that category, and a verse is stored under the latest title, so the tag
 * order in the file decides the links. processXml repeats the same walk on the calling thread, and
 * both walks append to the same three list fields.
 */
package com.jalririo.camchymn;

import BusinessObject.SongCategory;
import BusinessObject.SongTitle;
import BusinessObject.SongVerses;

import Library.LascodiaUtility;

import ServiceManager.DatabaseObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Main project activity class
 */
@SuppressLint("DefaultLocale")
public class MainActivity extends ActionBarActivity  {
	
	/**
	 * Besides collecting every category stored during an import, this list is searched to reuse
	 * the id of a category that was already inserted.
	 */
	ArrayList<SongCategory> categoryList = new ArrayList<SongCategory>();
	ArrayList<SongTitle> titleList = new ArrayList<SongTitle>();
	ArrayList<SongVerses> verseList = new ArrayList<SongVerses>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A null bundle means a fresh creation. On re-creation the fragment manager restores the
		// fragment it already holds, so adding it again would stack a second copy in the
		// container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		// Runs on every creation; the import itself only happens when the checks inside pass.
		// Rotation does not recreate this activity (see the manifest), so a running import and
		// its dialog are kept and not started twice.
		run_xml_processor();
		
	}

	/** 
	 * This method is to create a progress dialog instance
	 * @param  message to displayed
	 *  @return progressdialog
	 **/
	public ProgressDialog create_progress_dialog(Activity context, String message) {
		// Only delegates to LascodiaUtility; the dialog is returned unshown and the caller must
		// call show().
		return LascodiaUtility.create_progress_dialog(context, message);
	} 


	
	/**
	 * This method does the XML processing and delay of interface thread
	 */
	public void run_xml_processor(){
		
		 // Catches anything thrown while reading preferences, counting titles or starting the
		 // task, and logs it; nothing is retried.
		 try {
			
			//read shared preference
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
			 
			//get title count from database
			final int title_count = DatabaseObject.getInstance(this).getSongTitleManager().getTitleCount();
			 
		     // "firstTime" defaults to false and is set to true only after an import, so a fresh
		     // install imports. An empty title table also forces an import when the flag is set:
		     // with the flag true and a count of 0, the import runs again.
		     if (!prefs.getBoolean("firstTime", false) || title_count < 1) {
		    	 
		    	 // The toast shows at once on the UI thread, before the task's own dialog appears.
		    	 Toast.makeText(this,"Initial configuration may take some minutes. Please be patient." ,Toast.LENGTH_LONG).show();
		    	 
		    	  // onPreExecute, onProgressUpdate and onPostExecute run on the UI thread and
		    	  // doInBackground runs on a worker. The dialog field is created in onPreExecute
		    	  // and used by the other two, so it is set before any progress arrives.
		    	  new AsyncTask<Void, Integer, Void>() {
		    		 
		    		ProgressDialog dialog; 
		    		
		    		@Override
		    	    protected void onPreExecute() {
		    	    		
		    	    	 //pop up the progress dialog
		    			dialog = create_progress_dialog(MainActivity.this, "setting up");
		    	        dialog.show();
		    	     
		    	    }
		    	 
		    		@Override
		    	     protected void onProgressUpdate(Integer...progress) {
		    	         // progress[0] is the title "number" attribute published from
		    	         // doInBackground, so the message follows the hymn numbers in file order.
		    	         dialog.setMessage("configuring hymn " + progress[0]);  
		    	     }
		    	 
					@Override
					protected Void doInBackground(Void... params) {
						
						try {
							
							// This is a separate DatabaseObject instance, not the shared one from
							// getInstance that gave the title count above.
							DatabaseObject dbObject = new DatabaseObject(MainActivity.this);
							int id = R.raw.hymn_yoruba;
							String language = "yoruba";
							
							// Holds the lower-cased names of categories inserted in this run. It
							// is local to the task, while categoryList is a field.
							ArrayList<String> categoryNameList = new ArrayList<String>();
							SongCategory songCategory = new SongCategory();
							SongTitle songTitle = new SongTitle();
							SongVerses songVerse = new SongVerses();
							String tagName = null; 
							int eventType;

							XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
			                XmlPullParser parser = xmlFactoryObject.newPullParser();

			                InputStream file = getResources().openRawResource(id);

			                // The raw resource is decoded as UTF-8 no matter what the XML prolog
			                // says.
			                parser.setInput(file, "UTF-8");

			                eventType = parser.getEventType();

			                while (eventType != XmlPullParser.END_DOCUMENT) {
			                    
			                	// getName returns null for text and document-start events, so
			                	// those are skipped here. End tags do have a name and reach the
			                	// switch, but no case matches them.
			                	tagName = parser.getName();
			                	
			                	// The continue skips the advance at the bottom of the loop, so the
			                	// parser has to be advanced here or the loop would never move on.
			                	if(tagName == null){
			                		eventType = parser.next();
			                		continue;
			                	}
			                	
			                    String text = null;
			                    
			                    switch (eventType) {
			                        
			                    	 case XmlPullParser.START_TAG:
			                    		 
			                    		 // If the lower-cased name was already seen in this run,
			                    		 // the id is copied from the first stored category whose
			                    		 // name matches ignoring case. Otherwise a row is inserted
			                    		 // and its returned id is kept. Example: hymns with
			                    		 // category "Praise" then "PRAISE" give one inserted row,
			                    		 // and the second hymn reuses its id.
			                    		 if (tagName.equalsIgnoreCase("hymn")) {
			                    			 
			                    			 //each hymn gets its own category object so stored categories keep their ids
			                    			 songCategory = new SongCategory();
			                    			 String categoryName= parser.getAttributeValue(null, "category");
			                    			 songCategory.setName(categoryName);
			                    			 songCategory.setLanguage(language);
 			                    															
			                    			//check if category already exist
 			                    			if(categoryNameList.contains(categoryName.toLowerCase()) && !categoryList.isEmpty()){
 			                    				 
 			                    				// Finds the first stored category with a matching
 			                    				// name and copies its id; the break keeps any later
 			                    				// match from replacing it.
 			                    				for(SongCategory songCat: categoryList){
 			                    					 
 			                    					if(songCat.getName().equalsIgnoreCase(categoryName)){
 			                    						 songCategory.setId(songCat.getId());
 			                    						 break;
 			                    					}
 			                    				 }
 			                    				 
 			                    			}
 			                    			else{
 			                    				
			                    				//add category
			                    				long result = dbObject.getSongCategoryManager().addSongCategory(songCategory);
			                    				// The id returned by the insert becomes the link
			                    				// that later titles store as their category id.
			                    				songCategory.setId(result);
			                    				
				                    			//add object to the respective lists
				                    			categoryList.add(songCategory);
				                    			categoryNameList.add(categoryName.toLowerCase());
 			                    			}
			                    		 }
			                    		 
			                    		 // Progress is published before nextText and before the
			                    		 // number is parsed as an int. A non-numeric number throws
			                    		 // NumberFormatException, which stops the whole import in
			                    		 // the catch below.
			                    		 if (tagName.equalsIgnoreCase("title")) {
			                    			 	
			                    			    songTitle = new SongTitle();
			                    			 
			                    			    String number = parser.getAttributeValue(null, "number");
			                    			    
			                    			    //publish current progress
			                    			    publishProgress(Integer.valueOf(number));
			                    			    
			                    			    String code = parser.getAttributeValue(null, "code");
			                    			    String comment = parser.getAttributeValue(null, "comment");
			                                    // nextText returns the element's text and leaves the
			                                    // parser on the title's end tag; the next() at the
			                                    // bottom of the loop then moves past it.
			                                    text = parser.nextText();
			                                    
			                                    songTitle.setCode(code);
			                                    songTitle.setComment(comment);
			                                    songTitle.setTitle(text);
			                                    songTitle.setTitleNo(Integer.valueOf(number));
			                                    // The category name and id come from the most recent
			                                    // hymn tag. A title that appears before any hymn
			                                    // gets the empty SongCategory created before the
			                                    // loop.
			                                    songTitle.setCategory(songCategory.getName());
			                                    songTitle.setCategoryId(songCategory.getId());
			                                    songTitle.setLanguage(language);
			                                    
			                                    
			                                    //add title
			                                    long result = dbObject.getSongTitleManager().addSongTitle(songTitle);
			                                    songTitle.setID(result);
			                                    
			                                    titleList.add(songTitle);
			                                    
			                                    
			                                }
			                                
			                                else if (tagName.equalsIgnoreCase("verse")) {
			                                   
			                                    // A verse tag is checked only when the tag is not a
			                                    // title, since a name cannot match both.
			                                    songVerse = new SongVerses();
			                                	
			                                	String verse_beat = parser.getAttributeValue(null, "beat");
			                       			    String verse_order = parser.getAttributeValue(null, "order");
			                       			    text = parser.nextText();
			                                    
			                                    songVerse.setBeat(verse_beat);
			                                    // The order attribute must parse as an int, or the
			                                    // import stops in the NumberFormatException catch.
			                                    songVerse.setOrder(Integer.valueOf(verse_order));
			                                    songVerse.setContent(text);
			                                    songVerse.setLanguage(language);
			                                    // A verse is linked to the most recently stored
			                                    // title, so the file must place verses after their
			                                    // title.
			                                    songVerse.setTitleNo(songTitle.getTitleNo());
			                                    songVerse.setTitleId(songTitle.getId());
			                                    
			                                    long result = dbObject.getSongVerseManager().addSongVerse(songVerse);
			                        			songVerse.setId(result);
				                                
			                                    verseList.add(songVerse);
			                                
			                                }
			                                   
			                            // START_TAG is the only case handled; every other event
			                            // with a name falls through to the advance below.
			                            break;
			                }
			                    
			                // This advances the parser for every named event, including the end
			                // tags left by nextText.
			                eventType = parser.next();
			            }
			            file.close();
			                
			          return null;
				} catch (NumberFormatException e) {
					// Each caught exception ends the walk early. doInBackground still returns
					// normally, so onPostExecute sets the flag and opens the title list whatever
					// was stored. The title-count check on the next launch is what triggers a new
					// import when nothing was stored.
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
						
					return null;
			 
		    	 }
		    	 
		    	 @Override
		    	 protected void onPostExecute(Void data) {
		    		 
		    		 //update the config values in the shared preferences
			    	 SharedPreferences.Editor editor = prefs.edit();
		             // The "language" value written here is what TitleActivity reads to pick which
		             // titles to list; its default there is also "yoruba".
		             editor.putBoolean("firstTime", true);
		             editor.putString("language", "yoruba");
		             editor.commit();
		             
		    		 // The dialog is dismissed before the title list opens. This path does not
		    		 // finish MainActivity, unlike the delayed path below.
		    		 dialog.dismiss();
				     startActivity(new Intent(MainActivity.this, TitleActivity.class));
		    	 }
		 
		    }.execute();
		    	 
		     }
		     else {
		    	 
		    	 //already configured: open the title list after a short delay
		    	 new Handler().postDelayed(new Runnable() {
		    		 
		    		 @Override
		    		 public void run() {
		    			 // The Handler is created on the UI thread in onCreate, so this runnable
		    			 // runs on that thread four seconds later.
		    			 startActivity(new Intent(MainActivity.this, TitleActivity.class));
		    			 // finish removes this activity from the back stack once the title list
		    			 // has been started.
		    			 finish();
		    		 }
		    	 }, 4000L);
		     }
	
		} catch (Exception e) {
  		  e.printStackTrace();
  		  Log.e("Delay thread", e.getMessage());
  	     }
		
	}
	
	/**
	 * This method display the about alert
	 */
	
	public void showAboutAlert(){
	
		// The builder sets no buttons, so the about dialog only closes through the usual cancel
		// actions.
		AlertDialog.Builder myAlert = new AlertDialog.Builder(this);
		myAlert.setTitle("About");
		
	        View view = getLayoutInflater().inflate(R.layout.about, null);
		    myAlert.setView(view);
			myAlert.show();

	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean action = false;
		
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The about item is consumed here; every other item goes to the superclass, which handles
		// Home/Up.
		if (id == R.id.action_about) {
			showAboutAlert();
			action = true;
		}
		else{
		   action = super.onOptionsItemSelected(item);
		}
		return action;
	}
	
	
	
	/**
	 * This method executes both the xml title processor
	 * @param progress dialog
	 */
	
	public void runXml(ProgressDialog dialog) {
		
		try {
			// Builds a new DatabaseObject and imports the Yoruba resource on the calling thread.
			// Parse and I/O failures are logged, and whatever was stored before the failure stays.
			DatabaseObject db = new DatabaseObject(this);
			
			int id = R.raw.hymn_yoruba;
			String language = "yoruba";
			
			processXml(id, language, db);
			
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				Log.e("runXml", e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("runXml", e.getMessage());
			}
	}
	
	/**
	 * This method is to process the xml tag
	 */
	public void processXml(int id, String language, DatabaseObject dbObject) throws XmlPullParserException, IOException{
		
		 // This is the same tag walk as the background import, but it runs on the caller's thread,
		 // publishes no progress, and appends to the same categoryList, titleList and verseList
		 // fields.
		 ArrayList<String> categoryNameList = new ArrayList<String>();
		 SongCategory songCategory = new SongCategory();
		 SongTitle songTitle = new SongTitle();
		 SongVerses songVerse = new SongVerses();
		 String tagName = null; 
		 int eventType;

			 XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
	         XmlPullParser parser = xmlFactoryObject.newPullParser();

	         InputStream file = getResources().openRawResource(id);

	         parser.setInput(file, "UTF-8");

	         eventType = parser.getEventType();

	         // The loop runs until END_DOCUMENT; each pass handles one event and then advances.
	         while (eventType != XmlPullParser.END_DOCUMENT) {
	                
	        	 tagName = parser.getName();
	             	
	            	// Null-named events such as text are skipped, and the parser is advanced here
	            	// because the continue bypasses the advance at the bottom.
	            	if(tagName == null){
	            		eventType = parser.next();
	            		continue;
	            	}
	            	
	                String text = null;
	                
	                switch (eventType) {
	                    
	                	 case XmlPullParser.START_TAG:
	                		 
	                		 if (tagName.equalsIgnoreCase("hymn")) {
	                			 //each hymn gets its own category object so stored categories keep their ids
	                			 songCategory = new SongCategory();
	                			 String categoryName= parser.getAttributeValue(null, "category");
	                			 songCategory.setName(categoryName);
	                			 songCategory.setLanguage(language);
	                				 
	                			 //check if category already exist
	                			 if(categoryNameList.contains(categoryName.toLowerCase()) && !categoryList.isEmpty()){
	                				 
	                				 for(SongCategory songCat: categoryList){
	                					 
	                					 if(songCat.getName().equalsIgnoreCase(categoryName)){
	                						 songCategory.setId(songCat.getId());
	                						 break;
	                					 }
	                				 }
	                				 
	                			 }
	                			 else{
	                				
	                				 //add category
	                				long result = dbObject.getSongCategoryManager().addSongCategory(songCategory);
	                				songCategory.setId(result);
	                				
	                    			//add object to the respective lists
	                    			categoryList.add(songCategory);
	                    			categoryNameList.add(categoryName.toLowerCase());
	                			 }
	                		 }
	                		 
	                		 if (tagName.equalsIgnoreCase("title")) {
	                			    songTitle = new SongTitle();
	                			    String number = parser.getAttributeValue(null, "number");
	                			    String code = parser.getAttributeValue(null, "code");
	                			    String comment = parser.getAttributeValue(null, "comment");
	                                // nextText leaves the parser on the title's end tag, so the
	                                // advance at the loop's end passes it.
	                                text = parser.nextText();
	                                
	                                songTitle.setCode(code);
	                                songTitle.setComment(comment);
	                                songTitle.setTitle(text);
	                                // A missing or non-numeric number throws
	                                // NumberFormatException, which this method does not declare
	                                // and runXml does not catch.
	                                songTitle.setTitleNo(Integer.valueOf(number));
	                                // The title takes the name and id of the last hymn seen, or of
	                                // the empty initial category if no hymn has come yet.
	                                songTitle.setCategory(songCategory.getName());
	                                songTitle.setCategoryId(songCategory.getId());
	                                songTitle.setLanguage(language);
	                                
	                                //add title
	                                long result = dbObject.getSongTitleManager().addSongTitle(songTitle);
	                                songTitle.setID(result);
	                                
	                                titleList.add(songTitle);
	                             }
	                        	 
	                        	 // This is a separate if rather than an else-if, but a tag name
	                        	 // cannot equal both "title" and "verse", so at most one branch
	                        	 // runs.
	                        	 if (tagName.equalsIgnoreCase("verse")) {
	                                   
	                                    songVerse = new SongVerses();
	                                	//get verse fields
	                                	String verse_beat = parser.getAttributeValue(null, "beat");
	                       			    String verse_order = parser.getAttributeValue(null, "order");
	                       			    text = parser.nextText();
	                                    
	                                    //set verse properties
	                                    songVerse.setBeat(verse_beat);
	                                    // A missing or non-numeric order attribute throws
	                                    // NumberFormatException here, as the title number does
	                                    // above.
	                                    songVerse.setOrder(Integer.valueOf(verse_order));
	                                    songVerse.setContent(text);
	                                    songVerse.setLanguage(language);
	                                    songVerse.setTitleNo(songTitle.getTitleNo());
	                                    // The verse stores the id of the last title inserted, so
	                                    // verses are linked to their title only when the file
	                                    // places them after it.
	                                    songVerse.setTitleId(songTitle.getId());
	                                    
	                                    //add verse
	                                    long result = dbObject.getSongVerseManager().addSongVerse(songVerse);
	                        			songVerse.setId(result);
		                                
	                                    verseList.add(songVerse);
	                        		 
	                        	}
				                
	                        break;
	                
	              }
	                    
	                eventType = parser.next();
	         }	   
	         // The stream is closed here only when the walk reaches END_DOCUMENT without throwing.
	         file.close();
	}
	
	
	/**
	 * Its no-argument constructor lets the fragment manager re-create the fragment when the
	 * activity is restored.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			return inflater.inflate(R.layout.fragment_main, container,
					false);
			
		}
	}
	
}
