package com.zenronor.lesy.data.bean;

import java.io.Serializable;
import java.util.List;

public class DownloadInfo2 implements Serializable {
    public String albumId;
    public String name;
    public boolean favorite;
    public List<SongInfo> songs;
}
