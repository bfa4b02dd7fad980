/*
 * Keeps string values as files in one directory, one file per key, with one instance per directory
 * and process. put and getAsString go through DiskStore, which keeps running totals of bytes and
 * files plus last-use times, and evicts the least recently used files when a limit would be
 * passed. CacheCodec reads an optional save-time and lifetime header at the start of a value, so
 * expired values are deleted on read and live ones come back without the header.
 */
package cn.renvorix.library.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ACache {
    /**
     * Keyed by absolute directory path plus processSuffix; a later get for the same directory
     * returns the existing instance and ignores the new limits.
     */
    private static Map<String, ACache> instances = new HashMap<String, ACache>();
    private DiskStore diskCache;

    /**
     * An existing directory is reused along with its files, which the startup scan then counts.
     */
    private ACache(final File cacheDir, long maxSize, int maxCount) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        diskCache = new DiskStore(cacheDir, maxSize, maxCount);
    }

    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    public static ACache get(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        // Defaults: 1000 * 1000 * 50 = 50,000,000 bytes and Integer.MAX_VALUE files.
        return get(f, 1000 * 1000 * 50, Integer.MAX_VALUE);
    }

    public static ACache get(File cacheDir, long max_zise, int max_count) {
        ACache manager = instances.get(cacheDir.getAbsoluteFile() + processSuffix());
        if (manager == null) {
            manager = new ACache(cacheDir, max_zise, max_count);
            instances.put(cacheDir.getAbsolutePath() + processSuffix(), manager);
        }
        return manager;
    }

    private static String processSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * Returns null when the file is missing, reading fails or the header has expired; an expired
     * file is removed through remove only after the reader is closed, so the totals drop with it.
     */
    public String getAsString(String key) {
        File file = diskCache.touch(key);
        if (file.exists()) {
            boolean removeFile = false;
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader(file));
                String readString = "";
                char[] buffer = new char[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Reads raw characters, so line terminators are kept as stored.
                    readString += new String(buffer, 0, read);
                }
                if (!CacheCodec.isExpiredText(readString)) {
                    return CacheCodec.stripHeader(readString);
                } else {
                    removeFile = true;
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (removeFile) {
                    remove(key);
                }
            }
        }
        return null;
    }

    public void clear() {
        diskCache.clearAll();
    }

    /**
     * Writes value exactly as given, with no header added, so it never expires unless the caller
     * included one. removeEntry first takes the old file out of the totals before addFile counts
     * the new one; addFile runs in finally, so even a partly written file is counted.
     */
    public void put(String key, String value) {
        diskCache.removeEntry(key);
        File file = diskCache.fileFor(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            diskCache.addFile(file);
        }
    }

    public boolean remove(String key) {
        return diskCache.removeEntry(key);
    }

    // Cached text may start with a header: a 13-digit save time, '-', the lifetime in seconds, then a space.
    private static class CacheCodec {
        /**
         * Requires more than 15 bytes, '-' at index 13 and the first space after index 14:
         * "1000000000000-60 abc" splits into "1000000000000" and "60".
         */
        private static boolean isTimestamped(byte[] data) {
            return data != null && data.length > 15 && data[13] == '-' && CacheCodec.indexOf(data, ' ') > 14;
        }

        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] ranged = new byte[newLength];
            System.arraycopy(original, from, ranged, 0, Math.min(original.length - from, newLength));
            return ranged;
        }

        private static int indexOf(byte[] data, char c) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        private static String[] splitHeader(byte[] data) {
            if (!isTimestamped(data)) {
                return null;
            } else {
                String[] header = new String[]{
                        new String(copyRange(data, 0, 13)),
                        new String(copyRange(data, 14, CacheCodec.indexOf(data, ' ')))
                };
                return header;
            }
        }

        /**
         * Expired once the current time passes save time plus lifetime times 1000: header
         * 1000000000000 and 60 expires after 1000000060000 ms. Data without a header never
         * expires.
         */
        private static boolean isExpired(byte[] data) {
            String[] header = splitHeader(data);
            if (header != null && header.length == 2) {
                String expiry = header[0];
                while (expiry.startsWith("0")) {
                    expiry = expiry.substring(1, expiry.length());
                }
                long expiryTimestamp = Long
                        .valueOf(expiry);
                long expiryInv = Long.valueOf(header[1]);
                return (System.currentTimeMillis() > expiryTimestamp + expiryInv * 1000);
            }

            return false;
        }

        private static boolean isExpiredText(String readString) {
            return isExpired(readString.getBytes());
        }

        /**
         * Cuts at the first space, which for headed text is the one ending the header; null and
         * headerless text return unchanged.
         */
        private static String stripHeader(String readString) {
            if (readString == null) return readString;
            if (!isTimestamped(readString.getBytes())) return readString;
            return readString.substring(readString.indexOf(' ') + 1, readString.length());
        }
    }

    /**
     * lastUsageDates maps each tracked file to its last-use time and decides eviction order;
     * cacheSize and cacheCount are running totals checked against sizeLimit and countLimit.
     */
    public class DiskStore {
        protected File directory;
        private final Map<File, Long> lastUsageDates = Collections.synchronizedMap(new HashMap<File, Long>());
        private final AtomicLong cacheSize;
        private final long sizeLimit;
        private final AtomicInteger cacheCount;
        private final int countLimit;

        private DiskStore(File dir, long sizeLimit, int countLimit) {
            this.directory = dir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            cacheSize = new AtomicLong();
            cacheCount = new AtomicInteger();
            calculateCacheSizeAndCacheCount();
        }

        /**
         * Scans on a new thread so the constructor returns at once; results are added rather than
         * set, keeping changes made meanwhile, and until the scan ends the totals under-count.
         */
        private void calculateCacheSizeAndCacheCount() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    int count = 0;
                    File[] cachedFiles = directory.listFiles();
                    if (cachedFiles != null) {
                        for (File cachedFile : cachedFiles) {
                            size += fileSize(cachedFile);
                            count += 1;
                            lastUsageDates.put(cachedFile, cachedFile.lastModified());
                        }
                        cacheSize.addAndGet(size);
                        cacheCount.addAndGet(count);
                    }
                }
            }).start();
        }

        /**
         * First evicts until one more file fits under the count limit, then until the new file's
         * length fits under the size limit or nothing more is freed. Finally it stamps the file as
         * just used.
         */
        private void addFile(File file) {
            int currentCount = cacheCount.get();
            // With countLimit 3 and three files counted, one eviction drops the count to 2, the
            // loop ends and the new file brings it back to 3.
            while (currentCount + 1 > countLimit) {
                long freedSize = evictOldest();
                this.cacheSize.addAndGet(-freedSize);
                currentCount = this.cacheCount.addAndGet(-1);
            }
            cacheCount.addAndGet(1);

            long valueSize = fileSize(file);
            long currentCacheSize = cacheSize.get();
            while (currentCacheSize + valueSize > sizeLimit) {
                long freedSize = evictOldest();
                // Stops when nothing was freed, such as with an empty map, so a file larger than
                // sizeLimit is still kept and the total can exceed the limit.
                if (freedSize == 0) {
                    break;
                }
                currentCacheSize = cacheSize.addAndGet(-freedSize);
            }
            cacheSize.addAndGet(valueSize);

            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            lastUsageDates.put(file, currentTime);
        }

        /**
         * Stamps an existing file as just used so reads count toward least-recently-used order;
         * returns the file whether or not it exists.
         */
        private File touch(String key) {
            File file = fileFor(key);
            if (file.exists()) {
                Long currentTime = System.currentTimeMillis();
                file.setLastModified(currentTime);
                lastUsageDates.put(file, currentTime);
            }
            return file;
        }

        private long fileSize(File file) {
            return file.length();
        }

        /**
         * The name is the key's hashCode in decimal; the key itself is not stored.
         */
        private File fileFor(String key) {
            return new File(directory, "" + key.hashCode());
        }

        private void clearAll() {
            lastUsageDates.clear();
            cacheSize.set(0);
            cacheCount.set(0);
            File[] files = directory.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }

        /**
         * Finds the smallest timestamp while holding the map's lock, which iterating a
         * synchronizedMap needs. Returns the length measured before deletion, or 0 for an empty
         * map; callers adjust the totals.
         */
        private long evictOldest() {
            if (lastUsageDates.isEmpty()) {
                return 0;
            }

            File oldestFile = null;
            Set<Map.Entry<File, Long>> sEset = lastUsageDates.entrySet();
            synchronized (lastUsageDates) {
                Long oldestTime = null;
                for (Map.Entry<File, Long> entry : sEset) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        Long storedValue = entry.getValue();
                        if (storedValue < oldestTime) {
                            oldestFile = entry.getKey();
                            oldestTime = storedValue;
                        }
                    }
                }
            }
            long fileSize = fileSize(oldestFile);
            if (oldestFile.delete()) {
                lastUsageDates.remove(oldestFile);
            }
            return fileSize;
        }

        /**
         * Length is read before delete since a deleted file reports 0; totals change only on a
         * successful delete, so a missing key returns false and changes nothing.
         */
        private boolean removeEntry(String key) {
            File file = fileFor(key);
            long size = fileSize(file);
            boolean deleted = file.delete();
            if (deleted) {
                lastUsageDates.remove(file);
                cacheSize.addAndGet(-size);
                cacheCount.addAndGet(-1);
            }
            return deleted;
        }
    }
}
