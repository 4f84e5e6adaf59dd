/*
 * LiteOrm table row whose only column is its caller-set id key.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class OptionItem {
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;
}
