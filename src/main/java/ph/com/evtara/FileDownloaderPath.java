/*
 * Keeps one directory named "filedownload" inside the app's internal files directory, creating it
 * on first construction, and returns it as a File or as an absolute path. init replaces the shared
 * instance using the given context, while get builds one from the application context only when
 * none exists yet.
 */
package ph.com.evtara;

import android.content.Context;

import java.io.File;

import ph.com.calnovik.KmApplication;

public class FileDownloaderPath {

    private File sFilePath;
    private static FileDownloaderPath sFileDownloaderPath;

    public static void init(Context context) {
        sFileDownloaderPath = new FileDownloaderPath(context);
    }

    /**
     * Double-checked lazy creation means callers that never ran init still get an instance backed
     * by the application context.
     */
    public static FileDownloaderPath get() {
        if (sFileDownloaderPath == null) {
            synchronized (FileDownloaderPath.class) {
                if (sFileDownloaderPath == null) {
                    sFileDownloaderPath = new FileDownloaderPath(KmApplication.getContext());
                }
            }
        }
        return sFileDownloaderPath;
    }

    private FileDownloaderPath(Context context) {
        String fileDownloadPath = context.getFilesDir().getAbsolutePath() + File.separator + "filedownload";
        File file = new File(fileDownloadPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        sFilePath = file;

    }

    public String getPath() {
        return sFilePath.getAbsolutePath();
    }

    public File getPathFile() {
        return sFilePath;
    }
}
