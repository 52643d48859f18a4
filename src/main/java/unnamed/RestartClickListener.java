/*
 * Whichever button is pressed, this handler calls MainActivity.markProDialogShown for its activity
 * and nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.miner.MainActivity;

public final class RestartClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public RestartClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		MainActivity.markProDialogShown(activity);
	}

}
