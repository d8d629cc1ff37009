// Replacement of LitePal's ClusterQuery (library org.litepal), written from the app's calls:
// the object DataSupport.where(...) returns, read with findFirst(Class) or find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions == null ? null : conditions.clone();
    }

    /**
     * The first stored object matching the conditions, or null.
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalDatabase.query(modelClass, conditions, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every stored object matching the conditions, in the order they were stored.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePalDatabase.query(modelClass, conditions, 0);
    }
}
