/*
 * SQLite helper for configuration.db at schema version 2, with one config table holding text
 * columns for a config id, url, name, password and algorithm. Android calls onCreate for a new
 * file, onUpgrade when the stored version is older and onDowngrade when it is newer.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ConfigDatabaseHelper
        extends SQLiteOpenHelper {

    public ConfigDatabaseHelper(final Context context) {
        // A version above the stored one makes Android call onUpgrade on existing files; the null
        // factory means default cursors.
        super(
                context,
                "configuration.db",
                null,
                2);
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(
                "CREATE TABLE config (_id INTEGER PRIMARY KEY," +
                        "configid TEXT," +
                        "url TEXT," +
                        "name TEXT," +
                        "password TEXT," +
                        "algorithm TEXT " +
                        ")");
    }

    @Override
    public final void onDowngrade(
            final SQLiteDatabase sqLiteDatabase,
            final int oldVersion,
            final int newVersion) {
        // A downgrade keeps no rows: the table is dropped and recreated with the same columns
        // onCreate uses.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS config");
        sqLiteDatabase.execSQL("CREATE TABLE config (_id INTEGER PRIMARY KEY," +
                "configid TEXT," +
                "url TEXT," +
                "name TEXT," +
                "password TEXT," +
                "algorithm TEXT " +
                ")");
    }

    @Override
    public final void onUpgrade(
            final SQLiteDatabase sqLiteDatabase,
            final int oldVersion,
            final int newVersion) {
        Logger.getLogger("MINER-SQL").log(Level.INFO, "Updating database to " + newVersion);
        // Only the step from 1 to 2 keeps existing rows, by adding the algorithm column in place.
        // Any other pair of versions drops the table and every row in it.
        if (oldVersion == 1 && newVersion == 2) {
            sqLiteDatabase.execSQL("ALTER TABLE config ADD COLUMN algorithm TEXT");
        } else {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS config");
            this.onCreate(sqLiteDatabase);
        }
    }
}
