/*
 * Stand-in for Realm (io.realm): the objects a query found.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {

    private final List<Object> table;

    RealmResults(List<Object> table, List<E> found) {
        super(found);
        this.table = table;
    }

    public void deleteFromRealm(int location) {
        table.remove(remove(location));
    }
}
