/*
 * Serializable record for one movie download: its folder, name, link and movie id, a source
 * selector, and progress fields. The finished file is path/name; while downloading, data goes to
 * path/name.octmp.
 */
package com.zenronor.lesy.downservice.movieservice;

import java.io.Serializable;

/**
 * 影片信息的类
 * 用于存储电影下载的各种属性
 */
public class MovieDownloadInfo implements Serializable {
    public boolean isAudio = false;

    public String path;//文件的路径
    public String url;//文件的链接
    public String name;//文件的名字
    public String movieId;  //影片Id

    public long rights;

    /**
     * For m3u8 URLs, 0 makes DownloadManager2 use the m3u8 link API; any other value uses the
     * video-info API.
     */
    public int videoFrom;

    public int status;
    public long totalSize; //下载的总大小
    public long speed;
    public long loadingLength; //下载的长度
    public int progress;
    public long currentTime;
    public String errorinfo;
    public int type; //类型
	public String videoType;

    public String posterUrl; //封面地址

    public String getCashFilePath()
    {
           return path + "/" + name ;

    }

    public String getDownloadFilePath()
    {
           // path "/d" and name "m.mp4" give "/d/m.mp4.octmp".
           return path + "/" + name + ".octmp";


    }

    public void setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;

    }

    public MovieDownloadInfo(){
        super();
    }
    public MovieDownloadInfo(String name, String url, String path) {
        super();
        this.url = url;
        this.name = name;
        this.path = path;
    }
}
