/*
 * Loads one saved configuration into the main screen. It reads the row at a fixed cursor position,
 * records its id through MainActivity.setConfigId, fills the pool URL, user name and password
 * fields, selects the matching algorithm, then closes the dialog. The cursor is shared and
 * repositioned on every click, so it must still be open and hold a row at that position.
 */
package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.miner.MainActivity;
import com.miner.R;

public final class LoadConfigClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Cursor cursor;
	private final int position;
	private final Dialog dialog;

	public LoadConfigClickListener(MainActivity activity, Cursor cursor, int position,
			Dialog dialog) {
		super();
		this.activity = activity;
		this.cursor = cursor;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Move cursor to selected position
		cursor.moveToPosition(position);
		// Set current config_id to selected
		String configId = cursor.getString(cursor
				.getColumnIndex("configid"));
		MainActivity.setConfigId(activity, configId);
		// Get selected config and load it
		String url = cursor.getString(cursor
				.getColumnIndex("url"));
		String userName = cursor.getString(cursor
				.getColumnIndex("name"));
		String password = cursor.getString(cursor
				.getColumnIndex("password"));
		String algorithmName = cursor.getString(cursor
				.getColumnIndex("algorithm"));
		
		EditText editText = (EditText) activity.findViewById(R.id.poolUrlEdit);
		editText.setText(url);
		editText = (EditText) activity.findViewById(R.id.usernameEdit);
		editText.setText(userName);
		editText = (EditText) activity.findViewById(R.id.passwordEdit);
		editText.setText(password);
		Spinner spinner = (Spinner) activity.findViewById(R.id.algorithmSpinner);
		if (spinner != null) {
			Algorithm[] values = Algorithm.values();
			// Selection is by ordinal, which relies on the spinner listing algorithms in enum
			// order; a stored name that is null or unknown matches nothing and leaves the spinner
			// as it was.
			for (Algorithm a : values) {
				if (a.getAlgorithmName().equals(algorithmName)) {
					spinner.setSelection(a.ordinal());
				}
			}
		}
		dialog.cancel();
	}
}
