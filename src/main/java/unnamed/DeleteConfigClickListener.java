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

	public DeleteConfigClickListener(MainActivity activity, String configId2,
			SQLiteDatabase database2, Dialog dialog2) {
		super();
		this.activity = activity;
		this.configId = configId2;
		this.database = database2;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		String[] values = { this.configId };
		this.database.delete("config", "configid = ?",
				values);
		dialog.cancel();
	}
}
