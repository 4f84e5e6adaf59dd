// Stand-in for LiteOrm's DataBase: the operations on stored beans.
package com.litesuits.orm.db;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Declares fewer operations than LiteOrm's DataBase, which also has queryById and queryCount.
 */
public interface DataBase {
    long save(Object entity);

    long insert(Object entity);

    long insert(Object entity, ConflictAlgorithm conflict);

    int insert(Collection<?> entities, ConflictAlgorithm conflict);

    int update(Object entity);

    int update(Object entity, ConflictAlgorithm conflict);

    int update(Collection<?> entities, ConflictAlgorithm conflict);

    int delete(Object entity);

    int delete(Collection<?> entities);

    int deleteAll(Class<?> claxx);

    <T> ArrayList<T> query(Class<T> claxx);

    <T> ArrayList<T> query(QueryBuilder<T> builder);
}
