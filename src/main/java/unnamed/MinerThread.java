/*
 * Runs a bundled cpuminer binary as a child process. The constructor copies three raw resources
 * into dataDir as libcpuminer.so, libcpuminerNEON.so and libcpuminerx86.so and marks them
 * executable. run() picks one of them from useX86 and then useNeon, starts it with the pool,
 * credentials, thread count and log path, records its pid through ProcessHelper and renices one id
 * per thread. stopMiner() joins this thread before reading process, so run()'s write is visible,
 * and then destroys the child.
 */
package unnamed;

import android.content.Context;

import com.miner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MinerThread extends Thread {
	Process process;
	Context context;
	protected String logFile;
	protected String dataDir;
	protected String libraryPath;
	protected String poolUrl;
	protected String user;
	protected String password;
	protected String threads;
	protected String algorithm;
	protected boolean useX86;
	protected boolean useNeon;
	protected int niceness;

	static {
		System.loadLibrary("curl");
	}

	public MinerThread(String logFile, String dataDir, String libraryPath,
			String poolUrl, String user, String password, String threads,
			String algorithm, boolean useX86, boolean useNeon, int niceness,
			Context context) {
		super();
		this.logFile = logFile;
		this.dataDir = dataDir;
		this.libraryPath = libraryPath;
		this.poolUrl = poolUrl;
		this.user = user;
		this.password = password;
		this.threads = threads;
		this.algorithm = algorithm;
		this.useX86 = useX86;
		this.useNeon = useNeon;
		this.niceness = niceness;
		this.context = context;
		// Any failure during the copies is caught and logged below, so the thread is still
		// constructed with whatever files dataDir already holds.
		try {
			InputStream in1 = this.context.getResources().openRawResource(
					R.raw.libcpuminer);
			InputStream in2 = this.context.getResources().openRawResource(
					R.raw.libcpuminerneon);
			InputStream in3 = this.context.getResources().openRawResource(
					R.raw.libcpuminerx86);
			// available() is taken as the resource's full size and one read() fills the buffer;
			// each of the three copies repeats this read, write and setExecutable sequence.
			byte[] buffer = new byte[in1.available()];
			in1.read(buffer);
			in1.close();
			FileOutputStream fos = new FileOutputStream(new File(
					this.dataDir + "/libcpuminer.so"));
			fos.write(buffer);
			fos.close();
			// The executable bit is required because exec below launches the file directly,
			// without a shell.
			new File(this.dataDir + "/libcpuminer.so").setExecutable(true);
			buffer = new byte[in2.available()];
			in2.read(buffer);
			in2.close();
			fos = new FileOutputStream(new File(this.dataDir
					+ "/libcpuminerNEON.so"));
			fos.write(buffer);
			fos.close();
			new File(this.dataDir + "/libcpuminerNEON.so").setExecutable(true);
			buffer = new byte[in3.available()];
			in3.read(buffer);
			in3.close();
			fos = new FileOutputStream(new File(this.dataDir
					+ "/libcpuminerx86.so"));
			fos.write(buffer);
			fos.close();
			new File(this.dataDir + "/libcpuminerx86.so").setExecutable(true);

		} catch (Exception e) {
			Logger.getLogger("MINER-WORKER").log(Level.SEVERE,
					"Could not extract binaries: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public final void stopMiner() {
		// Waits for run() to have started the miner, or to have failed to.
		try {
			join();
		} catch (InterruptedException e) {
		}
		// process stays null when run() never started or threw before exec returned.
		if (process == null) {
			return;
		}
		process.destroy();
		try {
			// The 500 ms pause gives the child time to exit; exitValue throws
			// IllegalThreadStateException while it is still alive, and that case is logged
			// instead.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		try {
			Logger.getLogger("MINER").log(Level.WARNING, "Stopped " + process.exitValue());
		} catch (IllegalThreadStateException e) {
			Logger.getLogger("MINER").log(Level.WARNING, "Still running after destroy");
		}
	}

	@Override
	public final void run() {
		try {
			String binary;
			// x86 takes precedence over NEON when both flags are set; the trailing space only
			// serves the logged command string and is trimmed for exec.
			if (useX86) {
				binary = dataDir + "/libcpuminerx86.so ";
			} else {
				if (useNeon) {
					binary = dataDir + "/libcpuminerNEON.so ";
				} else {
					binary = dataDir + "/libcpuminer.so ";
				}
			}
			// This string is used only for logging; the array passed to exec below gives each
			// value as a separate argument, so spaces in the URL or password are not split.
			String command = binary + "--algo=" + algorithm + "  -o "
					+ poolUrl + " -u " + user + " -p " + password + " -t "
					+ threads + " --log " + logFile;

			// A non-null env array replaces the inherited environment, so LD_LIBRARY_PATH is the
			// only variable the child receives; libraryPath is also its working directory.
			String[] env = { "LD_LIBRARY_PATH=" + libraryPath + ":$LD_LIBRARY_PATH" };
			
			process = Runtime.getRuntime().exec(new String[] { binary.trim(), "--algo=" + algorithm, "-o", poolUrl,
					"-u", user, "-p", password, "-t", threads, "--log", logFile }, env, new File(libraryPath));
			int pid = ProcessHelper.recordPid(context, process);
			// Keep the pool password out of the log
			String loggedCommand = command.replace(" -p " + password + " ", " -p **** ");
			Logger.getLogger("MINER").log(Level.WARNING, "Running: " + loggedCommand + "\n Process class: " + process.getClass().getName() +" - pid: "+pid);
			try {
				// One renice is run per mining thread, each waited for; with threads "4" and pid
				// 1000 it targets ids 1003 through 1006. A non-numeric thread count or a failing
				// renice stops the remaining calls and leaves the miner running.
				int threadInt = Integer.parseInt(this.threads);
				for (int t = 0; t < threadInt; t++) {
						Process renice = Runtime.getRuntime().exec(
								"/system/bin/renice " + this.niceness + " "
										+ (pid +3 +t));
						renice.waitFor();
						renice.destroy();
				}
			} catch (Exception e) {
				// Do nothing
			}
		} catch (Exception e) {
			// Exec failures are only printed, which leaves process null for stopMiner.
			e.printStackTrace();
		}
	}
}
