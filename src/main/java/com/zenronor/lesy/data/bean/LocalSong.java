/*
 * A stored song row holding only an id the database assigns.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class LocalSong {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
}
