/*
 * Static helpers that measure files and folders and derive display strings for downloaded media.
 * They give the size of a file or a whole directory tree, a formatted size, the modification date
 * or time, a display name, a thumbnail path, and type labels taken from the extension. The
 * directory walk recurses into subfolders and calls getFileSize for each plain file. The other
 * helpers work on a single File or DownVideo and keep no state.
 */
package com.zenronor.lesy.file;

import android.text.TextUtils;

import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.MediaFileUtils;

import java.io.File;
import java.io.FileInputStream;

public class FileUtils {
    //获取单个文件的大小
    public static long getFileSize(File file) {
        FileInputStream fis = null;
        long size = 0;
        try {
            if (file.exists()) {
                // Any path containing ".mp4" takes its length from the file system without being
                // opened. Other files are opened and measured with available(). A missing file, or
                // an exception, leaves 0.
                if (file.getAbsolutePath().contains(".mp4")) {
                    return file.length();
                }
                fis = new FileInputStream(file);

                size = fis.available();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    //获取文件夹的大小
    public static long getDirectorySize(File directory) {
        File flist[] = directory.listFiles();
        // listFiles returns null for a non-directory or an unreadable folder, which counts as 0.
        if (null == flist) {
            return 0;
        }
        long size = 0;
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                size += flist[i].isDirectory() ? getDirectorySize(flist[i])
                        : getFileSize(flist[i]);
            }
        }
        return size;
    }

    public static String getLastModifiedDate(File file) {
        return DateFormatUtil.formatDate(file.lastModified());
    }

    public static String getLastModifiedTime(File file) {
        return DateFormatUtil.formatTime(file.lastModified());
    }

    public static String getDisplayName(DownVideo downVideo, File file) {
        String resultName = "";

        // The name comes from the File. getFileName only decides whether there is a name at all;
        // without one the result is "".
        if (!TextUtils.isEmpty(downVideo.getFileName())) {
            resultName = file.getName();
            if (resultName.contains("=ytb")) {
                // Everything up to and including "=ytb" is dropped. For example, "x1=ytbSong.mp3"
                // gives "Song.mp3", and the extension cut below then gives "Song". When nothing
                // follows the marker, the name is kept whole.
                int positionEnd = resultName.indexOf("=ytb") + 4;
                if (resultName.length() > positionEnd) {
                    resultName = resultName.substring(positionEnd, resultName.length());
                }
            }
        }

        int positionEnd = resultName.lastIndexOf(".");
        if (positionEnd != -1) {
            resultName = resultName.substring(0, positionEnd);
        }

        return resultName;
    }

    /**
     * 获取格式化的文件大小string
     */
    public static String getFormattedSize(File file) {
        return MediaFileUtils.formatFileSize(App.getContext(), file.length());
    }

    public static String getThumbnailPath(File file) {
        return file.getParent() + "/hqdefault.jpg";
    }

    // 获取文件类型
    public static String getFileType(File file) {
        int extPos = file.getName().lastIndexOf(".");
        // With no dot, extPos is -1 and the whole name is used, upper-cased.
        String fileType = file.getName().substring(extPos + 1, file.getName().length()).toUpperCase();

        // An extension equal to the localized string with id 640 is replaced by the string with id
        // 666.
        if (fileType.equalsIgnoreCase(LanguageManager.getInstance().getStringById(640))) {
            fileType = LanguageManager.getInstance().getStringById(666);
        }
        return fileType;
    }

    public static String getMediaType(File file) {
        int extPos = file.getName().lastIndexOf(".");
        String fileType = file.getName().substring(extPos + 1, file.getName().length()).toUpperCase();

        // A "folder" extension is returned upper-cased as "FOLDER". "mp4" in any case maps to
        // "mp4", and everything else maps to "mp3"; for example, "a.webm" gives "mp3".
        if (!"folder".equalsIgnoreCase(fileType)) {
            if ("mp4".equalsIgnoreCase(fileType)) {
                fileType = "mp4";
            } else {
                fileType = "mp3";
            }
        }
        return fileType;
    }

    // 去掉 youtubeId 末尾的三个字符
    public static String getYoutubeIdBase(DownVideo downVideo) {
        String youtubeId = downVideo.getYoutubeId();
        if (!TextUtils.isEmpty(youtubeId)) {
            // For example, "abcdefXYZ" becomes "abcdef".
            youtubeId = youtubeId.substring(0, youtubeId.length() - 3);
        } else {
            youtubeId = "";
        }
        return youtubeId;
    }
}
