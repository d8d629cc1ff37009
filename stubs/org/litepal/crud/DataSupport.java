// Replacement of LitePal's DataSupport (library org.litepal), written from the app's calls:
// beans extend it; mapped ones (assets/litepal.xml) are stored in SQLite through LitePalDatabase.
package org.litepal.crud;

import android.util.Log;

import java.util.List;

public class DataSupport {

    /**
     * Row id of the stored object (the table's autoincrement "id" column); 0 until saved or
     * loaded. Transient so that Gson neither writes nor reads it.
     */
    private transient long id;

    long baseId() {
        return id;
    }

    void assignBaseId(long rowId) {
        id = rowId;
    }

    /**
     * Inserts the object, or updates its row when it was saved or loaded before; sets its id.
     * Returns false when it could not be stored (class not mapped, no context, SQL error).
     */
    public boolean save() {
        try {
            return LitePalDatabase.save(this);
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed for " + getClass().getName(), e);
            return false;
        }
    }

    /**
     * Updates the rows matching conditions (conditions[0] the where clause, the others its
     * arguments; none: every row) with this object's fields that differ from the Java default.
     * Returns the number of rows changed.
     */
    public int updateAll(String... conditions) {
        return LitePalDatabase.updateAll(this, conditions);
    }

    /**
     * Deletes the rows matching conditions (none: every row); returns how many.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalDatabase.deleteAll(modelClass, conditions);
    }

    /**
     * The stored object with this id, or null.
     */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = LitePalDatabase.query(modelClass,
                new String[]{"\"id\" = ?", String.valueOf(id)}, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The first stored object of the class, or null.
     */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalDatabase.query(modelClass, null, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A query on the rows matching conditions: conditions[0] the where clause with ?, the
     * others the values bound to them.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }
}
