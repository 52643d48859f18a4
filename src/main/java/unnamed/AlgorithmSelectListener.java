/*
 * Copies the algorithm picked in the spinner into the activity's algorithmName field, where it is
 * read when a config is saved; an empty selection leaves the field unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.miner.MainActivity;

public final class AlgorithmSelectListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;

	public AlgorithmSelectListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View arg1,
			int position, long arg3) {
		Algorithm[] values = Algorithm.values();
		// The position indexes values() directly, so the spinner items must follow the enum's
		// declaration order; a position past the last constant throws
		// ArrayIndexOutOfBoundsException.
		Algorithm selected = values[position];
		activity.algorithmName = selected.getAlgorithmName();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
