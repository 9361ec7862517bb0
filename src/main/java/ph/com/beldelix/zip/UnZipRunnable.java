/*
 * Extracts a zip archive into a folder named after it and reports time-throttled byte progress to
 * the request's listener. call reads the source and target from the UnZipRequest and runs unzip.
 * unzip first sums the entry sizes for the total, then checks that each entry's resolved path
 * stays inside the target before writing it. onComplete fires after the ZipFile closes; an
 * IOException goes to onError instead, and both paths cancel the request.
 */
package ph.com.beldelix.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压Runnable
 */
public class UnZipRunnable extends BaseZipRunnable {
    private static final int BUFFER_SIZE = 4 * 1024; // 默认缓存大小
    private File srcFile; // 待解压的zip文件
    private File destDir; // 解压到的目标路径

    private long totalBytes = 0;
    private long soFarBytes = 0;

    // 进度回调间隔时间，单位为毫秒
    private final long callBackInternalTime = 100;

    private long lastCallBackTime = 0;

    public UnZipRunnable(BaseZipRequest zipRequest) {
        super(zipRequest);
    }

    @Override
    public Void call() {
        UnZipRequest request = (UnZipRequest) zipRequest;
        srcFile = request.getSrcFile();
        destDir = request.getDestDir();
        if (srcFile != null && destDir != null) {
            try {
                unzip(srcFile, destDir, true);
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

    public void unzip(File srcFile, File destDir, boolean createSubDir) throws IOException {
        // Strips the last extension, so data.zip under /out extracts into /out/data. A name
        // without a dot is used whole.
        if (createSubDir) {
            String name = srcFile.getName();
            int index = name.lastIndexOf('.');
            if (index != -1) {
                name = name.substring(0, index);
            }
            destDir = new File(destDir, name);
        }

        // An existing folder is reused, and entries already on disk are overwritten when written.
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException(String.format("创建目录%s失败", destDir.getPath()));
        }

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(srcFile);
            Enumeration<? extends ZipEntry> sizeEntries = zipFile.entries();
            while (sizeEntries.hasMoreElements()) {
                // getSize gives -1 when the size is unknown, so only positive sizes count. The
                // total can then be lower than the bytes actually written.
                long size = sizeEntries.nextElement().getSize();
                if (size > 0) {
                    totalBytes += size;
                }
            }
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            String destDirPath = destDir.getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File entryDestFile = new File(destDir, entry.getName());
                // 条目路径不能跳出目标目录
                String entryDestPath = entryDestFile.getCanonicalPath();
                // Canonical paths resolve ".." segments and links, so an entry like ../x.txt lands
                // outside destDirPath and aborts the whole extraction. The separator suffix keeps
                // /out/data2 from passing as inside /out/data.
                if (!entryDestPath.equals(destDirPath)
                        && !entryDestPath.startsWith(destDirPath + File.separator)) {
                    throw new IOException(String.format("非法的压缩条目%s", entry.getName()));
                }
                if (entry.isDirectory()) {
                    entryDestFile.mkdirs();
                } else {
                    //如果指定文件的目录不存在,则创建之.
                    File targetDirParent = entryDestFile.getParentFile();
                    if (!targetDirParent.exists()) {
                        targetDirParent.mkdirs();
                    }
                    if (!entryDestFile.exists()) {
                        entryDestFile.createNewFile();
                    }
                    BufferedInputStream bis = null;
                    BufferedOutputStream bos = null;
                    try {
                        bis = new BufferedInputStream(zipFile.getInputStream(entry));
                        bos = new BufferedOutputStream(new FileOutputStream(entryDestFile));
                        int readLen = 0;
                        byte[] buf = new byte[BUFFER_SIZE];
                        while ((readLen = bis.read(buf)) != -1) {
                            bos.write(buf, 0, readLen);
                            soFarBytes += readLen;
                            // Checked per chunk of up to 4 KB. Within 100 ms of the last report
                            // the count grows without a callback, so the last bytes may go
                            // unreported before onComplete.
                            if (System.currentTimeMillis() - lastCallBackTime > callBackInternalTime) {
                                lastCallBackTime = System.currentTimeMillis();
                                if (zipRequest.getListener() != null) {
                                    zipRequest.getListener().onProgress(soFarBytes, totalBytes);
                                }
                            }
                        }
                        bos.flush();
                    } finally {
                        // Output is closed before input, whether the copy finished or threw.
                        if (bos != null) {
                            bos.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                    }
                }
            }
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
        }
        // Runs only when extraction ended normally, then cancels the request.
        if (zipRequest.getListener() != null) {
            zipRequest.getListener().onComplete();
            zipRequest.cancel();
        }
    }

}
