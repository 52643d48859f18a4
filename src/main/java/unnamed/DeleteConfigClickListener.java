/*
 * Deletes one saved configuration from the config table when its button is clicked, then closes
 * the dialog that listed it.
 */
package unnamed;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.miner.MainActivity;

public final class DeleteConfigClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final String configId;
	private final SQLiteDatabase database;
	private final Dialog dialog;

	public DeleteConfigClickListener(MainActivity activity, String configId,
			SQLiteDatabase database, Dialog dialog) {
		super();
		this.activity = activity;
		this.configId = configId;
		this.database = database;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The id is bound to the ? placeholder, so every row whose configid matches is removed,
		// duplicates included, and nothing changes if none matches.
		String[] values = { this.configId };
		this.database.delete("config", "configid = ?",
				values);
		dialog.cancel();
	}
}
