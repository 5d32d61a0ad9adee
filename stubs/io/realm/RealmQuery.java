/*
 * Stand-in for Realm (io.realm): a query over one class's stored objects.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private final List<Object> table;
    private final List<Object> matches;

    RealmQuery(List<Object> table) {
        this.table = table;
        this.matches = new ArrayList<>(table);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        matches.removeIf(object -> !Integer.valueOf(value).equals(read(object, fieldName)));
        return this;
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        return matches.isEmpty() ? null : (E) matches.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // This is a copy of the matches at the time of the call, whereas Realm's results are live
        // and follow later writes.
        return new RealmResults<>(table, (List<E>) matches);
    }

    private static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName + " is not a field of " + object.getClass(), e);
        }
    }
}
