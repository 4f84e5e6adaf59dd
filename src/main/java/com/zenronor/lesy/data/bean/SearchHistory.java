/*
 * LiteOrm row whose primary key is the search text itself.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class SearchHistory {
    /**
     * Because the text is the key, saving the same text twice addresses one row rather than adding
     * a second.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
