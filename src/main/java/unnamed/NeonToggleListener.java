/*
 * Sets the activity's useNeon flag from whichever spinner item is chosen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.miner.MainActivity;

public final class NeonToggleListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;

	public NeonToggleListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View arg1,
			int position, long arg3) {
		Object obj = parent.getItemAtPosition(position);
		// The match is on the item's toString and is case-sensitive, so "NEON" or any other label
		// clears the flag; a null item would throw here.
		if ("neon".equals(obj.toString())) {
			activity.useNeon = true;
		} else {
			activity.useNeon = false;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
