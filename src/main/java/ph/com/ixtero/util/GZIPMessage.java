/*
 * Gzip-compresses strings to bytes and back, and reads an input stream to text, unpacking it first
 * when it starts with the gzip magic bytes. The one-argument compress and uncompress calls use the
 * encode field, which starts as "utf-8", while streamToString always decodes as UTF-8. Failures
 * are printed and give a null result, or partial text for streamToString, rather than being
 * thrown.
 */
package ph.com.ixtero.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPMessage {

    private String encode = "utf-8";

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    /**
     * 压缩字符串
     */
    public byte[] compressToByte(String inputString) {
        return compressToByte(inputString, encode);
    }


    /**
     * 使用gzip压缩字符串
     */
    public byte[] compressToByte(String inputString, String encoding) {
        // Null or empty input gives null, not an empty gzip stream; an unknown encoding raises
        // UnsupportedEncodingException, an IOException, so it also ends in null.
        if (inputString == null || inputString.length() == 0) {
            return null;
        }
        // 输出流
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzipos = null;
        try {
            bos = new ByteArrayOutputStream();
            // GZIP流
            gzipos = new GZIPOutputStream(bos);
            // 压缩
            gzipos.write(inputString.getBytes(encoding));
            // 写完压缩数据和尾部后再取字节
            gzipos.finish();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzipos != null) {
                    gzipos.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 解压缩字符
     */
    public String uncompressToString(byte[] compressed) {
        return uncompressToString(compressed, encode);
    }


    /**
     * 读取输入流为字符串，若以gzip头开始则先解压
     */
    public String streamToString(InputStream inputStream) {
        StringBuilder data = new StringBuilder();
        InputStream inputStream2 = null;

        // Any exception, including a corrupt gzip body, stops reading and is ignored, so the
        // caller gets whatever text was appended before it.
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            inputStream2 = bufferedInputStream;
            // Marking with a limit of 2 and resetting after the peek puts the two header bytes
            // back, so the reader chosen below still sees them.
            bufferedInputStream.mark(2);
            byte[] header = new byte[2];
            int result = bufferedInputStream.read(header);
            bufferedInputStream.reset();
            int headerData = getShort(header);
            // 0x1f8b: gzip 头的前两个字节
            if (result != -1 && headerData == 0x1f8b) {
                inputStream2 = new GZIPInputStream(bufferedInputStream);
            }

            InputStreamReader reader = new InputStreamReader(inputStream2, "utf-8");
            char[] rawBuffer = new char[100];
            int length;
            while ((length = reader.read(rawBuffer)) > 0) {
                data.append(rawBuffer, 0, length);
            }

            bufferedInputStream.close();
            reader.close();

        } catch (Exception ignored) {
        } finally {
            close(inputStream2);
        }
        return data.toString();
    }


    public String uncompressToString(byte[] compressed, String encoding) {
        // Null or empty input returns null before any stream is opened.
        if (compressed == null || compressed.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        GZIPInputStream unzip = null;

        InputStream inputStream;
        // Input without a valid gzip header makes the GZIPInputStream constructor throw, so the
        // catch below returns null.
        try {
            in = new ByteArrayInputStream(compressed);
            inputStream = in;
            out = new ByteArrayOutputStream();
            // GZIP流
            unzip = new GZIPInputStream(inputStream);
            byte[] buffer = new byte[256];
            int offset = -1;
            while ((offset = unzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
            close(unzip);
            close(in);
            close(out);
            // Closing a ByteArrayOutputStream has no effect on its contents, so out still holds
            // every decompressed byte when it is decoded here.
            return out.toString(encoding);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
            close(unzip);
            close(in);
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (unzip != null) {
                    unzip.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Prints rather than throws any IOException, so cleanup in finally blocks cannot replace the
     * method's result.
     */
    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Combines two bytes big-endian: {0x1f, 0x8b} gives 0x1f00 | 0x8b = 0x1f8b. The first byte is
     * not masked, so one of 0x80 or more sign-extends and yields a negative value.
     */
    private int getShort(byte[] data) {
        return (data[0] << 8) | data[1] & 0xFF;
    }
}
