// Stand-in for LiteOrm's AssignType: key set by the bean, or by SQLite on insert.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF, AUTO_INCREMENT
}
