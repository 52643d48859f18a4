/*
 * Keeps the pid of one miner process in the private "ProcessHelper" shared preferences under
 * processPID, with -1 meaning none, so the process can still be found and killed after the app
 * restarts. recordPid reads the pid field from the Process object by reflection and stores it;
 * killSavedProcess kills the stored pid and resets it to -1.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ProcessHelper {

	  public static int getSavedPid(Context context) {
	    int pid;
	    SharedPreferences prefs = context.getSharedPreferences("ProcessHelper", Context.MODE_PRIVATE);
	    pid = prefs.getInt("processPID", -1);
	    return pid;
	  }

	  /**
	   * @return The PID. If we cannot grab a pid, we will return -1.
	   */
	  public static int recordPid(Context context, Process process) {
	    int pid = -1;
	    // Only these two class names are tried; any other Process class keeps pid at -1, nothing
	    // is written, and a pid saved earlier stays in place.
	    if (process.getClass().getName().equals("java.lang.ProcessManager$ProcessImpl")
	        || process.getClass().getName().equals("java.lang.ProcessImpl")) {
	      try {
	        Field f = process.getClass().getDeclaredField("pid");
	        f.setAccessible(true);
	        pid = f.getInt(process);
	      } catch (Throwable e) {
	        pid = -1;
	      }
	    }
	    if (pid != -1) {
	      SharedPreferences prefs = context.getSharedPreferences("ProcessHelper", Context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = prefs.edit();
	      editor.putInt("processPID", pid);
	      // commit writes synchronously, so the pid is stored before run() goes on to the renice
	      // calls.
	      editor.commit();
	    }
	    else {
	      Logger.getLogger("MINER").log(Level.WARNING, "Not able to find pid, may loose control over process");
	    }
	    return pid;
	  }

	  public static void clearSavedPid(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences("ProcessHelper", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putInt("processPID", -1);
	    editor.commit();
	  }

	  public static boolean hasSavedPid(Context context) {
	    return getSavedPid(context) != -1;
	  }

	  public static void killSavedProcess(Context context) {
	    if (ProcessHelper.hasSavedPid(context)) {
	      // Kills the process with the stored pid; clearing the value afterwards keeps a second
	      // call from sending another kill.
	      android.os.Process.killProcess(ProcessHelper.getSavedPid(context));
	      ProcessHelper.clearSavedPid(context);
	    }
	  }

	}
