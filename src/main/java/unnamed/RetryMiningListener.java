/*
 * Dialog button listener that calls MainActivity.markProDialogShown for the activity it was built
 * with, whatever button index is passed.
 */
package unnamed;

import android.content.DialogInterface;

import com.miner.MainActivity;

public final class RetryMiningListener
implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public RetryMiningListener(final MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        MainActivity.markProDialogShown(this.activity);
    }
}
