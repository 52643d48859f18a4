/*
 * Dialog button handler that calls MainActivity.markProDialogShown for the stored activity,
 * whichever button index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.miner.MainActivity;

public final class ExitClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ExitClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		MainActivity.markProDialogShown(activity);
	}
}
