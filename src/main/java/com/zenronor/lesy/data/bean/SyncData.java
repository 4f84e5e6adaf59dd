/*
 * Bundles three lists of stored records: DownloadInfo2, VideoCover and PlaylistCover.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class SyncData {
    public List<DownloadInfo2> playLists;
    public List<VideoCover> ytbPlayLists;
    public List<PlaylistCover> ytbChannels;
}
