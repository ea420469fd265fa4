/*
 * Static helpers over java.io files: creating directories, copying through FileChannels, and
 * deleting single files, directory contents or whole trees. They also derive names and extensions
 * from path strings, sum sizes, guess MIME types and save a stream to a file. copyFile relies on
 * getFileNameByPath for the target name, checkDirPath for the parent directory and closeChannel
 * for cleanup. Most methods catch I/O errors, print or swallow them and return a fallback such as
 * false, 0, "" or null, while writeFile(InputStream, File) lets them propagate.
 */
package com.garnolin.union.utils;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class FileUtils {

    public static final String FILE_EXTENSION_SEPARATOR = ".";

    /**
     * 检测文件夹是否存在，如果不存在就创建
     * @param path 文件夹路径
     * @return 路径为空时返回空串，否则返回原路径
     */
    public static String checkDirPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 复制单个文件
     *
     * @param oldFile       源文件
     * @param targetDirPath 目标目录
     * @return boolean
     */
    public static boolean copyFile(File oldFile, String targetDirPath) {

        if (null == oldFile || null == targetDirPath || !oldFile.exists()) {
            return false;
        }
        String fileName = getFileNameByPath(oldFile.getPath());
        // The target path is joined by plain string concatenation, so targetDirPath must end with
        // a separator.
        File targetFile = new File(targetDirPath + fileName);
        // Any existing target is removed first. Failures of delete or createNewFile below are only
        // printed, and the copy still goes on to open the channels.
        if (targetFile.exists()) targetFile.delete();
        try {
            checkDirPath(targetFile.getParent());
            targetFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(oldFile).getChannel();
            outChannel = new FileOutputStream(targetFile).getChannel();
            // Copies the whole source in one transferTo call starting at position 0.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            // On failure both channels are closed and false is returned. On success they are
            // closed below, and true is returned even if closing fails.
            e.printStackTrace();
            closeChannel(inChannel);
            closeChannel(outChannel);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            closeChannel(inChannel);
            closeChannel(outChannel);
            return false;
        }
        try {
            inChannel.close();
            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Closes quietly and accepts null, because copyFile may fail before one or both channels are
     * opened.
     */
    private static void closeChannel(FileChannel channel) {
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除文件，或者文件夹下某些满足条件的文件
     * @param filePath 文件或文件夹路径
     * @param filter 文件过滤器，为空时删除文件夹下所有文件
     */
    public static void delete(String filePath, FilenameFilter filter) {
        if (StringUtils.isNull(filePath)) {
            return;
        }
        File f = new File(filePath);
        if (!f.exists()) {
            return;
        }
        // A plain file is deleted here, and the isDirectory check below then returns because it is
        // not a directory.
        if (f.isFile()) {
            f.delete();
        }
        if (!f.isDirectory()) {
            return;
        }
        // For a directory, only its direct child files matching the filter, or all of them when
        // filter is null, are removed. Subdirectories and the directory itself stay.
        File delFile[];
        if (filter != null) {
            delFile = f.listFiles(filter);
        } else {
            delFile = f.listFiles();
        }
        // listFiles returns null when the directory cannot be listed.
        if (delFile == null) {
            return;
        }
        for (File dele : delFile) {
            if (dele.isFile()) {
                dele.delete();
            }
        }
    }

    /**
     * Unlike delete, removes a whole tree depth-first: the children first, then the now-empty
     * directory. Every exception is swallowed, so failures are silent.
     */
    public static void deleteFile(String url) {
        try {
            File files = new File(url);

            if (files.exists()) {
                if (files.isFile()) {
                    files.delete();
                } else {
                    for (String s : files.list()) {
                        deleteFile(url + File.separator +s);
                    }
                    files.delete();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * @return If SDCard is mounted, return true else return false
     */
    public static Boolean existSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 获取文件扩展名
     *
     */
    public static String getFileExt(String fileName) {
        // The result keeps the dot: "a.tar.gz" gives ".gz" and "README" gives "". fileName must
        // not be null.
        int extenPosi = fileName.lastIndexOf(FILE_EXTENSION_SEPARATOR);
        return extenPosi == -1 ? "" : fileName.substring(extenPosi);
    }

    /**
     * 给定路径，取出文件名
     *
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileNameByPath(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            // With no '/' present, lastIndexOf gives -1, so the whole string is returned.
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        return null;
    }

    /**
     * 给定路径，取出文件名(去后缀名)
     *
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (StringUtils.isNull(filePath)) {
            return filePath;
        }
        // Traces: "/a/b.txt" gives "b", "b.txt" gives "b", and "/a.d/file" has its dot before the
        // last separator, so "file" is returned whole.
        int extenPosi = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
        int filePosi = filePath.lastIndexOf(File.separator);
        if (filePosi == -1) {
            return (extenPosi == -1 ? filePath : filePath.substring(0,
                    extenPosi));
        }
        if (extenPosi == -1) {
            return filePath.substring(filePosi + 1);
        }
        return (filePosi < extenPosi ? filePath.substring(filePosi + 1,
                extenPosi) : filePath.substring(filePosi + 1));
    }

    /**
     * 获取文件大小
     *
     * @param f 文件或文件夹
     *
     * @return 文件大小，文件夹时为其下所有文件大小之和
     */
    public static long getFileSize(File f) {
        long size = 0;
        try {
            if (f.exists()) {
                if (f.isFile()) {
                    size = f.length();
                } else {
                    // Directory sizes are summed recursively from file lengths; the directory
                    // entries add nothing themselves. Any exception stops the walk and returns the
                    // size summed so far.
                    File[] flist = f.listFiles();
                    for (int i = 0; i < flist.length; i++) {
                        if (flist[i].isDirectory()) {
                            size = size + getFileSize(flist[i]);
                        } else {
                            size = size + flist[i].length();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 读取文件的MIME类型
     *
     * @param file 文件对象
     * @return MIME类型
     */
    public static String getMIMEType(File file) {
        String type = "";
        try {
            String name = file.getName();
            /* 获取扩展名 */
            String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
            /* 按扩展名的类型决定MimeType */
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // The extension is the text after the last dot, lowercased; a name with no dot uses
            // the whole name. Unknown extensions make getMimeTypeFromExtension return null, and
            // only an exception yields "".
            type = mimeTypeMap.getMimeTypeFromExtension(end);
        } catch (Exception e) {
            return "";
        }
        return type;
    }

    /**
     * 通过MediaMetadataRetriever获取媒体文件的MIME类型
     */
    public static String getMimeType(String path) {
        MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
        // "text/plain" is kept for a null path or when setDataSource throws. Otherwise the result
        // is whatever the metadata holds, which may be null.
        String mimeType = "text/plain";
        try {
            if (path != null) {
                mmr.setDataSource(path);
                mimeType = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }

        } catch (RuntimeException ex) {
        } finally {
            try {
                // release runs on every path, so the retriever is freed even after a failure.
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        return mimeType;
    }

    /**
     * 检查文件是否存在
     *
     * @param path 文件路径
     * @return boolean
     */
    public static boolean isFilePathExist(String path) {
        if (StringUtils.isNull(path)) {
            return false;
        }
        File f = new File(path);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies in 2048-byte chunks and then closes both streams, so the caller's InputStream is
     * consumed and closed here. Open, read and write errors propagate to the caller; close errors
     * are only logged.
     */
    public static void writeFile(InputStream is, File file) throws IOException {
        FileOutputStream fos = null;
        byte[] buf = new byte[2048];
        int len;
        try {
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                Log.e("saveFile", e.getMessage());
            }
        }
    }
}
