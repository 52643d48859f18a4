/*
 * Dialog button listener that calls MainActivity.showManual for the activity it was built with,
 * whatever button index is passed.
 */
package unnamed;

import android.content.DialogInterface;

import com.miner.MainActivity;

public final class ResumeMiningListener
implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public ResumeMiningListener(final MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        MainActivity.showManual(this.activity);
    }
}
