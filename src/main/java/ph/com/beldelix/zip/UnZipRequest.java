/*
 * Extraction request holding the zip to read and the folder to extract into. UnZipRunnable reads
 * both in call.
 */
package ph.com.beldelix.zip;

import java.io.File;

/**
 * 解压请求
 */
public class UnZipRequest extends BaseZipRequest {
    private File srcFile; // zip文件
    private File destDir; // 解压到的目标文件夹

    /**
     * Passing false makes isZip report an extraction job.
     */
    public UnZipRequest(){
        super(false);
    }

    public void setZipFile(File srcFile, File destDir) {
        this.srcFile = srcFile;
        this.destDir = destDir;
    }

    public File getSrcFile() {
        return srcFile;
    }

    public File getDestDir() {
        return destDir;
    }
}
