package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

// A song in the favourites list (playlistName null) or in a named playlist; a deleted one stays as
// removed until the removal is synced.
public class FavSong {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public String playlistName;
    public boolean removed;
}
