/*
 * Drives the app from the launcher intent through every activity it opens. Each activity is built
 * with its intent, its queued background tasks and main-looper posts run until it starts another
 * activity or nothing is left, and any title list rows are printed. Toasts and alert dialogs are
 * printed as they appear, and the fields below track what has already been printed so nothing
 * repeats.
 */
package com.jalririo.camchymn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, not a test: Robolectric plays the phone. It starts MainActivity as the
 * launcher does on a fresh install, lets its work run, follows each activity that it opens and
 * prints what each screen shows. It asserts nothing. Run it with mvn -B test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * Number of toasts already printed, compared with the shown count on each check.
	 */
	int toastsSeen = 0;
	/**
	 * Tasks queued by the overridden AsyncTask executor, drained in runUntilSettled.
	 */
	ConcurrentLinkedQueue<Runnable> background = new ConcurrentLinkedQueue<Runnable>();
	/**
	 * The dialog and text printed last, so an unchanged dialog is not printed again.
	 */
	Dialog lastDialog;
	String lastText;

	@Test
	public void launch() throws Exception {
		// Background tasks wait here until the loop below runs them, so each step shows.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		// The loop ends when an activity settles without starting another.
		while (intent != null) {
			System.out.println("== " + intent.getComponent().getShortClassName());
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = runUntilSettled(activity);
			// Only screens holding R.id.title_list print rows; elsewhere list is null and no rows
			// print.
			ListView list = (ListView) activity.findViewById(R.id.title_list);
			for (int i = 0; list != null && i < list.getCount(); i++) {
				System.out.println("row: " + ((TextView) list.getAdapter().getView(i, null, list)).getText());
			}
		}
	}

	/** Runs the background work and the main looper, delayed posts included, until the activity opens another one or nothing is left to run. */
	Intent runUntilSettled(Activity activity) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		printNews();
		// At most 1000 rounds, so posts that keep rescheduling cannot hold the run forever.
		for (int step = 0; step < 1000; step++) {
			// Drains the queue, including tasks queued by tasks run here.
			for (Runnable task; (task = background.poll()) != null; ) {
				task.run();
			}
			// Runs only posts due now, printing after each so short-lived toasts and dialogs are
			// caught.
			while (!looper.isIdle()) {
				looper.runOneTask();
				printNews();
			}
			// A started activity ends this one's run; launch builds it next.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			// A zero next-task time means no delayed post is scheduled, so with no background work
			// nothing remains.
			if (background.isEmpty() && looper.getNextScheduledTaskTime().isZero()) {
				return null;
			}
			// Advances the clock to the next delayed post, such as a splash timer, and runs it.
			looper.runToNextTask();
		}
		return null;
	}

	/** Prints each toast shown since the last call, and each new dialog or new message of the latest one. */
	void printNews() {
		// Counts toastsSeen up to the shown count, printing the latest toast's text once per new
		// toast.
		for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog) {
			ShadowAlertDialog shadow = Shadow.extract(dialog);
			// An empty or null title is left out, giving just the message.
			String text = (TextUtils.isEmpty(shadow.getTitle()) ? "" : shadow.getTitle() + ": ") + shadow.getMessage();
			// Prints when a different dialog appears or the same dialog's text changes.
			if (dialog != lastDialog || !text.equals(lastText)) {
				System.out.println("dialog: " + text);
				lastDialog = dialog;
				lastText = text;
			}
		}
	}
}
