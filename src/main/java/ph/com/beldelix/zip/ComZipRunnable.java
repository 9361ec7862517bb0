/*
 * Packs files and folders into one zip archive and reports byte progress to the request's
 * listener. call takes the target and sources from the ComZipRequest. zip first sums all file
 * sizes for the progress total, then walks each source, recursing through zipDir into zipFile,
 * which streams the bytes and advances soFarBytes. An IOException goes to onError instead of
 * onComplete, and both paths cancel the request.
 */
package ph.com.beldelix.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件
 * 所有文件写入并关闭zip输出流后才回调完成
 */
public class ComZipRunnable extends BaseZipRunnable {
    private static final int BUFFER_SIZE = 4 * 1024; // 默认缓存大小
    private File destZipFile; // 目标zip文件
    private File fileOrDirs[]; // 待压缩的文件或文件夹列表

    /**
     * Sum of all source file lengths, fixed before writing starts; together with soFarBytes it
     * forms the (written, total) pair passed to onProgress.
     */
    private long totalBytes = 0;
    private long soFarBytes = 0;

    public ComZipRunnable(BaseZipRequest zipRequest) {
        super(zipRequest);
    }

    @Override
    public Void call() {
        ComZipRequest request = (ComZipRequest) zipRequest;
        destZipFile = request.getDestZipFile();
        fileOrDirs = request.getFileOrDirs();
        // With a null target or a null source list, nothing is written and no listener callback
        // fires.
        if (destZipFile != null && fileOrDirs != null) {
            try {
                zip(destZipFile, fileOrDirs);
            } catch (IOException e) {
                e.printStackTrace();
                if(zipRequest.getListener() != null){
                    zipRequest.getListener().onError(e);
                    zipRequest.cancel();
                }
            }
        }
        return null;
    }

    /**
     * Recursive: folders add nothing themselves, only the lengths of regular files below them
     * count.
     */
    private void countTotalBytes(File fileOrDir) {
        if (fileOrDir.isDirectory()) {
            File fChilds[] = fileOrDir.listFiles();
            for (File fChild : fChilds) {
                countTotalBytes(fChild);
            }
        } else {
            totalBytes += fileOrDir.length();
        }
    }

    /**
     * 压缩文件和文件夹
     *
     * @param destZipFile 目标zip文件
     * @param fileOrDirs  要压缩的文件或文件夹
     * @throws IOException 压缩失败抛出的异常
     */
    public void zip(File destZipFile, File... fileOrDirs) throws IOException {
        for (File fileOrDir : fileOrDirs) {
            countTotalBytes(fileOrDir);
        }
        ZipOutputStream zipOutputSteam = null;
        try {
            zipOutputSteam = new ZipOutputStream(new FileOutputStream(destZipFile));
            for (File fileOrDir : fileOrDirs) {
                if (fileOrDir.isDirectory()) {
                    // A folder is its own root, so its name is left out of entry names: /data/x
                    // containing y/z.txt yields the entry y/z.txt.
                    zipDir(fileOrDir, fileOrDir, zipOutputSteam);
                } else {
                    // A lone file is rooted at its parent, so /a/b.txt becomes the entry b.txt.
                    zipFile(fileOrDir, fileOrDir.getParentFile(), zipOutputSteam);
                }
            }
        } finally {
            if(null != zipOutputSteam) {
                zipOutputSteam.close();
            }
        }
        // Runs only when writing ended normally, then cancels the request.
        if(zipRequest.getListener() != null) {
            zipRequest.getListener().onComplete();
            zipRequest.cancel();
        }
    }

    /**
     * 递归压缩文件夹
     *
     * @param srcFile        当前递归压缩的目录
     * @param srcRootDir     压缩文件夹根目录，条目路径相对于它
     * @param zipOutputSteam 压缩文件存储对象
     * @throws IOException 压缩失败抛出的异常
     */
    private void zipDir(File srcFile, File srcRootDir, ZipOutputStream zipOutputSteam) throws IOException {
        // Only files become entries, so empty subfolders do not appear in the archive.
        File fileList[] = srcFile.listFiles();
        for (File tmpFile : fileList) {
            if (tmpFile.isDirectory()) {
                zipDir(tmpFile, srcRootDir, zipOutputSteam);
            } else {
                zipFile(tmpFile, srcRootDir, zipOutputSteam);
            }
        }
    }

    private void zipFile(File file, File srcRootDir, ZipOutputStream zipOutputSteam) throws IOException {
        InputStream input = new FileInputStream(file);
        try {
            // 得到文件的相对路径，这样压缩包好查看
            String filePath = file.getPath();
            String rootPath = srcRootDir.getPath();
            // Cuts off the root path plus one separator character: root /sd/pics and file
            // /sd/pics/a/1.jpg give a/1.jpg.
            String pathName = filePath.substring(rootPath.length() + 1);
            ZipEntry zipEntry = new ZipEntry(pathName);
            zipOutputSteam.putNextEntry(zipEntry);
            byte[] buf = new byte[BUFFER_SIZE]; // 缓存大小
            int rLen;
            while ((rLen = input.read(buf)) != -1) {
                zipOutputSteam.write(buf, 0, rLen);
                // Reported after every buffer of up to 4 KB, with no time throttling.
                soFarBytes += rLen;
                if(zipRequest.getListener() != null) {
                    zipRequest.getListener().onProgress(soFarBytes, totalBytes);
                }
            }
            zipOutputSteam.flush();
        } finally {
            input.close();
        }
    }

}
