/*
 * Copies the chosen thread count from the threads picker into the activity as text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.miner.MainActivity;

public final class ThreadCountSelectListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;

	public ThreadCountSelectListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View arg1,
			int position, long arg3) {
		// The item itself is stored, not its position: picking 4 stores the string 4, which
		// MinerThread receives unchanged.
		Object obj = parent.getItemAtPosition(position);
		activity.threadCount = obj.toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
