package ph.com.lantemex.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 自定义 KmSafeKeyGenerator
 */

/**
 * Generates and stores unique SHA-256 hex strings based on arbitrary {@link
 * com.bumptech.glide.load.Key Keys}.
 */
public class KmSafeKeyGenerator {

    /**
     * Holds up to 1000 key-to-hash results, dropping the least recently used.
     */
    private final LruCache<Key, String> loadIdToSafeHash = new LruCache<>(1000);

    /**
     * Returns a unique string for the given key that is safe to use in disk cache
     * keys.
     */
    public String getSafeKey(Key key) {
        // The lock covers only the cache access, not the hashing. Two threads may hash the same
        // key at once, and the later put stores the same value.
        String safeKey;
        /** 加同步锁 */
        synchronized (loadIdToSafeHash) {
            safeKey = loadIdToSafeHash.get(key);
        }
        if (safeKey == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                // The hash covers whatever the key writes into the digest, so equal keys give the
                // same hex string.
                key.updateDiskCacheKey(messageDigest);
                safeKey = Util.sha256BytesToHex(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            synchronized (loadIdToSafeHash) {
                loadIdToSafeHash.put(key, safeKey);
            }
        }
        return safeKey;
    }
}
