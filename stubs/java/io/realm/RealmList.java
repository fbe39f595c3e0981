// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A list field of a model. Built with new it is unmanaged; the realm marks it managed when its
 * owner enters the realm, and a managed list keeps its identity (the realm copies into it rather
 * than replacing it), so listeners stay attached.
 */
public class RealmList<E> extends ArrayList<E> {
    boolean managed;
    private final List<OrderedRealmCollectionChangeListener<RealmList<E>>> changeListeners = new ArrayList<>();

    public RealmList() {
        super();
    }

    /** Called after each commit that changed this (managed) list or one of the objects in it. */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (!managed) {
            throw new IllegalStateException("Only a managed RealmList can be observed");
        }
        changeListeners.add(listener);
    }

    /** Removes one registration of the listener; does nothing if it is not registered. */
    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        changeListeners.remove(listener);
    }

    /**
     * A snapshot of the elements sorted by one of their fields (read by reflection). Comparable values
     * (numbers, Strings) compare naturally and null sorts first in ASCENDING order. The sort is
     * stable, so elements with equal values keep their list order.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        if (fieldName == null || sortOrder == null) {
            throw new IllegalArgumentException("fieldName and sortOrder must not be null");
        }
        Comparator<E> byField = (a, b) -> compareValues(Realm.readField(a, fieldName), Realm.readField(b, fieldName));
        List<E> items = new ArrayList<>(this);
        items.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return new RealmResults<E>(items);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    final void notifyListeners(OrderedCollectionChangeSet changeSet) {
        for (OrderedRealmCollectionChangeListener<RealmList<E>> listener : new ArrayList<>(changeListeners)) {
            listener.onChange(this, changeSet);
        }
    }
}
