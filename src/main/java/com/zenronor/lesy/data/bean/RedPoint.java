/*
 * LiteOrm row keyed by a caller-set id, with a public isFile flag.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class RedPoint {
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;
    public boolean isFile;
    /**
     * hasPoint is private with only a getter, so only loading or reflection sets it; it is false
     * by default.
     */
    private boolean hasPoint;

    public boolean isHasPoint() {
        return hasPoint;
    }
}
