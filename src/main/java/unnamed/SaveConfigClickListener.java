/*
 * Saves the main screen's pool URL, user name, password and the activity's algorithmName as a new
 * row in the config table, named by the dialog's new_config_id field. It then makes that row the
 * current config through MainActivity.setConfigId and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miner.MainActivity;
import com.miner.R;

public final class SaveConfigClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	public SaveConfigClickListener(MainActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		TextView textView = (TextView) dialog.findViewById(R.id.new_config_id);
		String configId = textView.getText().toString();
		// An empty name falls back to "configuration", so every save has a non-empty configid.
		if (configId == null || "".equals(configId)) {
			configId = "configuration";
		}
		EditText editText = (EditText) activity.findViewById(R.id.poolUrlEdit);
		String url = editText.getText().toString();
		editText = (EditText) activity.findViewById(R.id.usernameEdit);
		String userName = editText.getText().toString();
		editText = (EditText) activity.findViewById(R.id.passwordEdit);
		String password = editText.getText().toString();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put("configid", configId);
		values.put("url", url);
		values.put("name", userName);
		values.put("password", password);
		values.put("algorithm", activity.algorithmName);

		// Every save is an insert: the table schema decides whether a repeated configid adds a
		// second row, and setConfigId below runs in either case.
		SQLiteDatabase db = MainActivity.getConfigDatabase(activity)
				.getWritableDatabase();

		// Insert the new row
		db.insert("config", null, values);

		MainActivity.setConfigId(activity, configId);

		dialog.cancel();

	}
}
