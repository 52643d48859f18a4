/*
 * Dialog button listener that opens the manual for its activity, whatever the dialog or button.
 */
package unnamed;

import android.content.DialogInterface;

import com.miner.MainActivity;

public final class ManualClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ManualClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		MainActivity.showManual(activity);
	}
}
