/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeping the previous
 * default handler so that each crash is passed on after being reported to Firebase Crash and
 * Flurry. init must run first: it sets the "SnippetNews" folder on external storage and the
 * context used for package details. writeExceptionToSDCard writes a timestamped text file holding
 * app and device details followed by the stack trace, but uncaughtException does not call it.
 */
package ph.com.jalrinor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.google.firebase.crash.FirebaseCrash;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ph.com.beldelix.FlurryAgentUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created eagerly, so getInstance always returns this one handler.
	 */
	private static CrashHandler instance = new CrashHandler();
	private static final String FILE_NAME = "crash";
	/**
	 * Stays empty until init sets it.
	 */
	private static String FILE_PATH = "";
	private static final String FILE_SUFFIX_NAME = ".txt";
	private Context mContext;
	private Thread.UncaughtExceptionHandler systemDefaultHandler;

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * The previous default handler is captured before this one replaces it, so crashes still reach
	 * it.
	 */
	public void init(Context ctx) {
		FILE_PATH = getFilePath(ctx);
		systemDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mContext = ctx.getApplicationContext();
	}

	/**
	 * Both branches build the same path under the external storage root, so the mounted check
	 * doesn't change the result.
	 */
	public String getFilePath(Context ctx) {
		String storageState = Environment.getExternalStorageState();

		File file = Environment.getExternalStorageDirectory();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			return file.getAbsolutePath() + "/SnippetNews";

		} else {
			return Environment.getExternalStorageDirectory() + "/SnippetNews";
		}

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		FirebaseCrash.report(ex);
		FlurryAgentUtils.logError("uncaughtExceptionLog", "SnippetError", ex);

		// Passing the crash to the previous handler lets the platform finish it as usual; with no
		// previous handler, the process is killed directly.
		if (systemDefaultHandler != null) {
			systemDefaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public void writeExceptionToSDCard(Throwable ex) {
		try {
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			File path = new File(FILE_PATH);
			if (!path.exists()) {
				path.mkdirs();
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
			String time = sdf.format(new Date());

			// The name carries a timestamp down to the second, so two crashes in the same second
			// share one file, and FileWriter overwrites it.
			String fileName = FILE_PATH + "/" + FILE_NAME + "_"
					+ time + FILE_SUFFIX_NAME;
			File file = new File(fileName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				PrintWriter pw = new PrintWriter(new BufferedWriter(
						new FileWriter(file)));
				pw.println(time);
				writePhoneInfoToSDCard(pw);
				pw.println();
				ex.printStackTrace(pw);
				pw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("deprecation")
	public void writePhoneInfoToSDCard(PrintWriter pw)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
		pw.print("App_Version: ");
		pw.print(pi.versionName + "_");
		// getLongVersionCode exists from API level 28; older releases fall back to the int
		// versionCode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			pw.println(pi.getLongVersionCode());
		} else {
			pw.println(pi.versionCode);
		}
		pw.print("Android Version: ");
		pw.print(Build.VERSION.RELEASE + "_");
		pw.println(Build.VERSION.SDK_INT);
		pw.print("Manufacturer: ");
		pw.println(Build.MANUFACTURER);
		pw.print("Model: ");
		pw.println(Build.MODEL);
		pw.print("CPU ABI: ");
		pw.println(Build.CPU_ABI);
	}
}
