/*
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud.ClusterQuery): what DataSupport.where(...)
 * returns. The app calls only find(Class); see DataSupport for the storage.
 */
package org.litepal.crud;

import java.util.List;

/**
 * Lacks LitePal's select, order, limit and offset methods; find always sorts by id.
 */
public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The rows of the class's table matching the conditions, in id order. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, DataSupport.whereClause(conditions), DataSupport.whereArgs(conditions), null);
    }
}
