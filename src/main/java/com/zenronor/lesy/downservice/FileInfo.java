/*
 * Holds one file download's location, link, YouTube id and progress fields, and builds two paths
 * from them: the finished file and a temporary file ending in ".octmp". Both path methods branch
 * the same way. If the path or name already holds "=ytb", or the path holds "Podcast", the name is
 * used as is. Otherwise a prefix taken from youtubeId and "=ytb" are put before the name.
 */
package com.zenronor.lesy.downservice;

import java.io.Serializable;

/**
 * 文件信息
 */
public class FileInfo implements Serializable {
    public boolean isAudio = false;

    public String path;//文件的路径
    public String url;//文件的链接
    public String name;//文件的名字

    public String youtubeId;

    public int status;
    public long totalSize;
    public long speed;
    public long loadingLength;
    public int progress;
    public long currentTime;
    public String errorinfo;
    public int type;
	public String videoType;

    public String getCashFilePath()
    {
        if (path.contains("=ytb") || name.contains("=ytb"))
        {
            return path + "/" + name;
        }else {
            if (path.contains("Podcast"))
            {
                return path + "/" + name;
            }
            else {
                // path and name must be non-null for the checks above, and youtubeId must have at
                // least three characters, since its last three are dropped: youtubeId
                // "abcdefghXYZ", path "/d" and name "v.mp4" give "/d/abcdefgh=ytbv.mp4".
                String id = youtubeId.substring(0, youtubeId.length() - 3);
                return path + "/" + id + "=ytb" + name ;
            }
        }
    }

    /**
     * Takes the same branch as getCashFilePath in every case, so the temporary path is always the
     * cached path plus ".octmp".
     */
    public String getDownloadFilePath()
    {
        if (path.contains("=ytb") || name.contains("=ytb"))
        {
            return path + "/" + name + ".octmp";
        }else {
            if (path.contains("Podcast"))
            {
                return path + "/" + name + ".octmp";
            }
            else {
                String id = youtubeId.substring(0, youtubeId.length() - 3);
                return path + "/" + id + "=ytb" + name + ".octmp";
            }
        }
    }

    public void setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
    }

    /**
     * isAudio, errorinfo, type and videoType are not printed.
     */
    public String toString()
    {
        return "FileInfo{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", youtubeId='" + youtubeId + '\'' +
                ", status=" + status +
                ", totalSize=" + totalSize +
                ", speed=" + speed +
                ", loadingLength=" + loadingLength +
                ", progress=" + progress +
                ", currentTime=" + currentTime +
                '}';
    }

    public FileInfo(){
        super();
    }


    public FileInfo(String name, String url, String path) {
        super();
        this.url = url;
        this.name = name;
        this.path = path;
    }
}
