package ph.com.beldelix;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import ph.com.dramenia.AppConfig;

/**
 * Downloads videos into the app's video folder: article videos as oss_video_NID.mp4, ad videos
 * as ad_video_MD5(url).mp4.
 */
public class VideoDownloadUtils {

    /**
     * Saves the article video of nid, unless no video folder is available.
     */
    public static void downloadVideoInBackground(String url, String nid) {
        File dir = AppConfig.getOssVideoSaveSDir();
        if (dir == null || TextUtils.isEmpty(url)) {
            return;
        }
        String path = dir.getAbsolutePath() + "/oss_video_" + nid + ".mp4";
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        AppUtils.debugLog("video saved " + task.getPath());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        AppUtils.debugLog("video download failed " + e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    /**
     * Downloads an ad video to getVideoPlayLocalPath(url), reporting to listener.
     */
    public static void downloadVideoInBackground(String url, FileDownloadLargeFileListener listener) {
        String path = getVideoPlayLocalPath(url);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(listener)
                .start();
    }

    /**
     * Where the ad video of url is kept; "" when no video folder is available.
     */
    public static String getVideoPlayLocalPath(String url) {
        File dir = AppConfig.getOssVideoSaveSDir();
        if (dir == null || TextUtils.isEmpty(url)) {
            return "";
        }
        return dir.getAbsolutePath() + "/ad_video_" + MD5Util.MD5(url).toLowerCase() + ".mp4";
    }

    /**
     * The local file of the ad video of url when it has been downloaded, else "".
     */
    public static String checkLocalVideoIsExistByUrl(String url) {
        String path = getVideoPlayLocalPath(url);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return "";
    }
}
