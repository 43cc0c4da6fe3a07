/*
 * Keeps one static title list shared between activities and builds the spinner progress dialog
 * that callers show during long work; the dialog factory itself holds no state.
 */
package Library;

import BusinessObject.SongTitle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Gravity;

import java.util.ArrayList;

// Helpers shared by the activities.
public class LascodiaUtility {

	/**
	 * The title list loaded by TitleActivity; null until the first load.
	 */
	public static ArrayList<SongTitle> titleList;

	/** 
	 * This method is to create a progress dialog instance
	 * @param  message to displayed
	 *  @return progressdialog
	 **/
	public static ProgressDialog create_progress_dialog(Activity context, String message) {
		// Built but not shown; the caller shows it and must dismiss it.
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Indeterminate, so the spinner turns without a progress value and callers never report
		// one.
		progressDialog.setIndeterminate(true); 
		// Not cancelable, so the user cannot close the dialog while the import is still writing to
		// the database.
		progressDialog.setCancelable(false); 	
		// The dialog window is centred on screen before the dialog is returned.
		progressDialog.getWindow().setGravity(Gravity.CENTER); 
		return progressDialog;
	} 
}
