/*
 * Setters fill fileName, absPath, musicId and nId, and no getters are declared, so other classes
 * can read them only by reflection.
 */
package com.zenronor.lesy.data.bean;

public class MusicInfo {
    private String fileName;
    private String absPath;
    private String musicId;
    private long nId;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setnId(long nId) {
        this.nId = nId;
    }
}
