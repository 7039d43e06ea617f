package com.iflytek.xorm.dao;

/** Stores entities of one annotated class in their table. */
public interface BaseDao<T> {

    /** Adds the entity; its id field gets the new row id. Returns the row id, -1 on failure. */
    long insert(T entity);

    /** Writes every column of the entity to the row of its id. Returns the rows changed. */
    int update(T entity);

    /** Deletes the row of the id. */
    void delete(int id);
}
