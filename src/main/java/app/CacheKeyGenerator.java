/*
 * Turns a CacheKey into a hex SHA-256 string and memoises results in an LruMap sized 1000, so
 * repeated keys skip hashing.
 */
package app;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class CacheKeyGenerator {

    private final LruMap<CacheKey, String> keyCache = new LruMap<>(1000);

    public String getKey(CacheKey id) {
        String hash;
        // The map is locked only around the lookup and the store. Two threads that miss on the
        // same key may both hash it and store the same string.
        synchronized (keyCache) {
            hash = keyCache.get(id);
        }
        if (hash == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                id.updateDigest(messageDigest);
                hash = HashUtils.toHex(messageDigest.digest());
            } catch (UnsupportedEncodingException e) {
            } catch (NoSuchAlgorithmException e) {
            }
            synchronized (keyCache) {
                keyCache.put(id, hash);
            }
        }
        return hash;
    }
}
