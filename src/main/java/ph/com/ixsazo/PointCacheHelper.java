/*
 * Disk-backed store for Point records built on okhttp's DiskLruCache: each point is written as its
 * JSON text under the key from Point.createKey, one value per entry, in a cache capped at 10 MiB.
 * init creates the single instance once for a directory and get() returns it, so get() yields null
 * until init succeeds. The JSON layer (put, getAsJson, getAllAsJson, getAllCachePoint) converts
 * between Point, JSONObject and String, and the DiskLruCache layer handles editors, reads and
 * removal. I/O and parse errors are logged and swallowed, and show up as null, false or partial
 * lists.
 */
package ph.com.ixsazo;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打点数据缓存机制，基于DiskLruCache
 */
public class PointCacheHelper {

    private static final String TAG = "PointCacheHelper";

    /**
     * Each entry holds exactly one value, which is why writes use index 0.
     */
    private static final int DEFAULT_VALUE_COUNT = 1;
    /**
     * DiskLruCache records this version in its journal; opening the cache with a different value
     * discards the existing entries.
     */
    private static final int DEFAULT_APP_VERSION = 1;
    /**
     * Size limit in bytes: 1024 * 1024 * 10 = 10,485,760.
     */
    private static final int MAX_COUNT = 1024 * 1024 * 10; //10m

    private DiskLruCache mDiskLruCache;
    private static PointCacheHelper sCacheHelper;

    static PointCacheHelper get() {
        return sCacheHelper;
    }

    /**
     * Only IOException is caught, which leaves sCacheHelper null so a later call can retry; the
     * IllegalArgumentException that generateCache throws for a missing directory reaches the
     * caller.
     */
    static void init(File directory) {
        if (sCacheHelper == null) {
            synchronized (PointCacheHelper.class) {
                if (sCacheHelper == null) {
                    try {
                        sCacheHelper = new PointCacheHelper(directory);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private PointCacheHelper(String directory) throws IOException {
        File dd = new File(directory);
        mDiskLruCache = generateCache(dd, MAX_COUNT);
    }

    private PointCacheHelper(String directory, int maxSize) throws IOException {
        File dd = new File(directory);
        mDiskLruCache = generateCache(dd, maxSize);
    }

    /**
     * Uses the 10 MiB default limit.
     */
    private PointCacheHelper(File directory) throws IOException {
        mDiskLruCache = generateCache(directory, MAX_COUNT);
    }

    private PointCacheHelper(File directory, int maxSize) throws IOException {
        mDiskLruCache = generateCache(directory, maxSize);
    }

    public File get(String url) {
        return null;
    }

    public List<File> getAll() {
        return null;
    }


    /*************************************************
     * String ↔ JSONObject模块
     *
     **/


    public void put(Point point) {
        // Null is ignored; the key depends only on nid, bhv_type and addTime, so saving a point
        // with the same three values overwrites the earlier entry.
        if (point == null)
            return;
        JSONObject json = point.formatJson();
        put(point.createKey(), json);
    }

    public void remove(Point point) {
        if (point == null)
            return;
        // Removal finds the entry only when nid, bhv_type and addTime all match the point that was
        // stored.
        remove(point.createKey());
    }

    public List<Point> getAllCachePoint() {
        List<Point> points = new ArrayList<>();
        List<JSONObject> jsonObjects = getAllAsJson();
        // Returns null, not an empty list, when there is nothing to read; each JSON object becomes
        // a fresh Point, whose bhv_cnt reads back as 1 because that is what Point.formatJson
        // writes.
        if(jsonObjects== null || jsonObjects.size()<=0)
            return null;
        for(JSONObject jsonObject: jsonObjects){
            if(jsonObject==null)
                continue;
            Point point = new Point();
            point.parseEntity(jsonObject);
            points.add(point);
        }
        return points;
    }



    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public JSONObject getAsJson(String key) {
        String value = getAsString(key);
        if (value != null) {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public List<JSONObject> getAllAsJson() {
        List<String> values = getAllAsString();
        if(values==null|| values.size()<=0)
            return null;
        List<JSONObject> jsonObjects = new ArrayList<>();
        try {
            // The try wraps the whole loop, so the first malformed string stops parsing and the
            // objects parsed before it are returned.
            for(String value: values){
                if(TextUtils.isEmpty(value))
                    continue;
                jsonObjects.add(new JSONObject(value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjects;
    }


    /**************************************************
     * DiskLruCache模块
     *
     **/

    public void put(String key, String value) {
        DiskLruCache.Editor editor = null;
        try {
            // A null editor means another edit of this key is open, and the value is dropped
            // without a retry.
            editor = editor(key);
            if (editor == null)
                return;
            BufferedSink sink = Okio.buffer(editor.newSink(0));
            sink.writeUtf8(value);
            // Closing the sink flushes the buffered UTF-8 bytes into the entry file, which must
            // happen before commit publishes the entry.
            sink.close();
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the edit is aborted so the entry is not left open for editing.
            try {
                if (editor != null) editor.abort();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public String getAsString(String key) {
        File file = get(key);
        if (file == null)
            return null;
        if (!file.exists())
            return null;
        String result = null;
        InputStream inputStream = null;
        try {
            // Reads the whole file as UTF-8; on IOException null is returned, and the stream is
            // closed in finally.
            inputStream = new FileInputStream(file);
            result = readFully(new InputStreamReader(inputStream, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    public List<String> getAllAsString() {
        List<String> result = new ArrayList<>();
        List<File> files = getAll();
        if (files == null || files.size()<=0)
            return null;
        InputStream inputStream = null;
        try {
            for(File file:files){
                if(file==null || !file.exists())
                    continue;
                inputStream = new FileInputStream(file);
                String value = readFully(new InputStreamReader(inputStream, "utf-8"));
                // Each stream is closed as soon as its file is read; an IOException ends the loop
                // and returns the values collected so far, and finally closes the stream that was
                // open.
                inputStream.close();
                result.add(value);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Copies in 1024-char chunks until end of stream and always closes the reader, which also
     * closes the wrapped stream.
     */
    private static String readFully(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }


    public DiskLruCache.Editor editor(String key) {
        try {
            // DiskLruCache.edit returns null while another editor is open for the key, and an
            // IOException is also mapped to null, so callers see the same result for both cases.
            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
            if (editor == null)
                Log.w(TAG, "the entry spcified key:" + key + " is editing by other . ");
            return editor;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean remove(String key) {
        try {
            // Returns false when the key had no entry or when removal failed with IOException.
            return mDiskLruCache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void close() throws IOException {
        mDiskLruCache.close();
    }

    public void delete() throws IOException {
        mDiskLruCache.delete();
    }

    public void flush() throws IOException {
        mDiskLruCache.flush();
    }

    public boolean isClosed() {
        return mDiskLruCache.isClosed();
    }

    public long size() throws IOException {
        // The only cache-backed method here that checks for a missing cache, reporting 0 bytes in
        // that case.
        return mDiskLruCache != null ? mDiskLruCache.size() : 0;
    }

    public void setMaxSize(long maxSize) {
        mDiskLruCache.setMaxSize(maxSize);
    }

    public File getDirectory() {
        return mDiskLruCache.getDirectory();
    }

    public long getMaxSize() {
        return mDiskLruCache.getMaxSize();
    }


    private DiskLruCache generateCache(File targetDirectory, int maxSize) throws IOException {
        // Requires an existing directory; this method does not create it.
        if (!targetDirectory.exists() || !targetDirectory.isDirectory()) {
            throw new IllegalArgumentException(targetDirectory + " is not a directory or does not exists. ");
        }
        return DiskLruCache.create(FileSystem.SYSTEM, targetDirectory, DEFAULT_APP_VERSION, DEFAULT_VALUE_COUNT, maxSize);
    }


}
