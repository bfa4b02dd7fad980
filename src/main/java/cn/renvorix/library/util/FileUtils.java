/*
 * File helpers: writing text to a path, deleting a file and computing an MD5 hex checksum. Each
 * method opens at most one stream and closes it in a finally block. I/O failures are printed and
 * reported through the return value rather than thrown.
 */
package cn.renvorix.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 把content以UTF-8写入path；append为true时追加到文件末尾，否则覆盖。上级目录不存在时会创建。
     */
    public static boolean append(String content, String path, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked. If the directory cannot be made, opening the stream
        // below fails and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            // The UTF-8 lookup can throw UnsupportedEncodingException, which is an IOException and
            // so is caught by the same handler.
            out.write(content.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /**
     * A null or missing file counts as deleted.
     */
    public static boolean deleteFile(File file) {
        // A false return means only that an existing file could not be removed.
        return file == null || !file.exists() || file.delete();
    }

    /**
     * 文件的MD5校验码（32位小写十六进制），读取失败时返回空字符串
     */
    public static String getFileChecksum(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 8 KB blocks, so large files are never held in memory whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns each signed byte into 0–255 before formatting, so byte
                // -1 becomes "ff". The 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }
}
