/*
 * Maps the priority picker's position to a renice value on the activity, warning before the two
 * highest priorities.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.miner.MainActivity;

public final class PrioritySelectListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	
	public PrioritySelectListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View arg1,
			int position, long arg3) {
		// Set renice-ed priority, default is 19
		switch (position) {
		// Lower values mean higher scheduling priority: positions 0 to 4 give 19, 15, 10, 5 and 1.
		case 0:
			activity.priority = 19;
			break;
		case 1:
			activity.priority = 15;
			break;
		case 2:
			activity.priority = 10;
			break;
		case 3:
			// The warning is shown and the value is still applied; the choice is not undone.
			MainActivity.showPriorityWarning(activity);
			activity.priority = 5;
			break;
		case 4:
			MainActivity.showPriorityWarning(activity);
			activity.priority = 1;
			break;
		// Any other position falls back to the lowest priority.
		default:
			activity.priority = 19;
			break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
