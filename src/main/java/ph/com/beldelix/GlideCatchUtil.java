/*
 * Measures how many bytes a directory tree holds and turns a byte count into a short readable
 * string. getFolderSize walks the tree recursively and sums file lengths. getFormatSize then
 * divides by 1024 one step at a time until the value drops below one unit.
 */
package ph.com.beldelix;

import java.io.File;
import java.math.BigDecimal;

/**
 * 计算缓存大小的操作类
 * 获取缓存大小和使用格式化单位(KB,MB,GB,TB)展示
 */
public class GlideCatchUtil {
    /**
     *获取指定文件的文件大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;

        try {
            // On a plain file or an unlistable directory, listFiles returns null, the loop throws,
            // and the catch returns the bytes summed so far (0 here). A failure deeper down
            // likewise yields a partial sum.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(double size) {
        //除以1024(1k) 如果大于1 说明当前已经是kb单位的了,再除以1024(M)
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // The raw double is concatenated without rounding, so 512 gives "512.0Byte".
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(kiloByte);
            // E.g. 1536 bytes: kiloByte is 1.5 and megaByte is below 1, so the result is "1.50KB",
            // rounded half-up to two places.
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(megaByte);
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result = new BigDecimal(gigaByte);
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Anything of 1024 GB or more lands here, since there is no larger unit.
        BigDecimal result = new BigDecimal(teraByte);

        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";

    }


}
