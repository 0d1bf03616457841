package lib.db.base.dao;

import java.util.List;

/**
 * Storage of one kind of record.
 */
public interface BaseDao<T> {
    /**
     * The new row's id, or -1 when nothing was stored.
     */
    long insert(T record);

    int delete(int id);

    List<T> query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                  String orderBy, String limit);
}
