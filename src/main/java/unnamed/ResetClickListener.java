/*
 * Dialog button handler that, for any button index, records through
 * MainActivity.markProDialogShown that the pro dialog was shown.
 */
package unnamed;

import android.content.DialogInterface;

import com.miner.MainActivity;

public final class ResetClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ResetClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		MainActivity.markProDialogShown(activity);
	}
}
