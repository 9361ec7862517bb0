/*
 * Compression request carrying the target zip file and the files or folders to pack.
 * ComZipRunnable reads both in call.
 */
package ph.com.beldelix.zip;

import java.io.File;

/**
 * 压缩请求
 */
public class ComZipRequest extends BaseZipRequest {
    private File destZipFile;
    private File[] fileOrDirs;

    public void setZipFile(File destZipFile, File... fileOrDirs) {
        this.destZipFile = destZipFile;
        this.fileOrDirs = fileOrDirs;
    }

    public File getDestZipFile() {
        return destZipFile;
    }

    public File[] getFileOrDirs() {
        return fileOrDirs;
    }

    /**
     * Passing true makes isZip report a compression job.
     */
    public ComZipRequest() {
        super(true);
    }
}
