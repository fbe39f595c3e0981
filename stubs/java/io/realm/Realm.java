// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The default realm, kept in memory. Every instance of the process shares one store of managed
 * objects and one write transaction. Not thread-safe; nothing is written to disk.
 *
 * Change notification: setters of managed objects cannot be intercepted, so beginTransaction
 * snapshots every managed object and list and commitTransaction diffs against that snapshot, then
 * calls the listeners synchronously, after the transaction has ended. Changes made outside a
 * transaction are not detected (and not refused).
 */
public final class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static boolean initialized;
    /** Managed objects by class, in the order they entered the realm. */
    private static final Map<Class<?>, List<RealmObject>> store = new LinkedHashMap<>();
    /** The instance that began the open write transaction; null when there is none. */
    private static Realm transactionOwner;
    /** Taken at beginTransaction: each managed object's model-field values, in modelFields order. */
    private static final Map<RealmObject, Object[]> objectSnapshot = new IdentityHashMap<>();
    /** Taken at beginTransaction: the elements of each managed list. */
    private static final Map<RealmList<?>, List<Object>> listSnapshot = new IdentityHashMap<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    private boolean closed;

    private Realm() {
    }

    /**
     * Must be called before getDefaultInstance. It also starts the default realm empty, like a
     * fresh install, so each Robolectric test (which creates a new Application) starts clean.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        store.clear();
        endTransaction();
        initialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    /** Closing the instance that holds the write transaction cancels that transaction. */
    @Override
    public void close() {
        if (transactionOwner == this) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isInTransaction() {
        return transactionOwner != null;
    }

    public void beginTransaction() {
        checkOpen();
        if (transactionOwner != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        transactionOwner = this;
        for (RealmObject object : allObjects()) {
            List<Field> fields = modelFields(object.getClass());
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = read(fields.get(i), object);
                if (values[i] instanceof RealmList) {
                    listSnapshot.put((RealmList<?>) values[i], new ArrayList<Object>((RealmList<?>) values[i]));
                }
            }
            objectSnapshot.put(object, values);
        }
    }

    /** Brings what was put into managed objects into the realm, ends the transaction, then notifies. */
    public void commitTransaction() {
        checkInTransaction();
        Map<RealmObject, RealmObject> copies = new IdentityHashMap<>();
        List<RealmObject> objects = allObjects();
        for (RealmObject object : objects) {
            adoptValues(object, copies);
        }

        // Object changes: objects that entered the realm in this transaction are new, not changed.
        Map<RealmObject, ObjectChangeSet> changedObjects = new IdentityHashMap<>();
        List<RealmObject> notifyObjects = new ArrayList<>();
        for (RealmObject object : objects) {
            Object[] before = objectSnapshot.get(object);
            if (before == null) {
                continue;
            }
            List<Field> fields = modelFields(object.getClass());
            List<String> names = new ArrayList<>();
            for (int i = 0; i < before.length; i++) {
                Object now = read(fields.get(i), object);
                boolean same = before[i] instanceof RealmList
                        ? now instanceof List && sameElements(listSnapshot.get(before[i]), (List<?>) now)
                        : sameValue(before[i], now);
                if (!same) {
                    names.add(fields.get(i).getName());
                }
            }
            if (!names.isEmpty()) {
                changedObjects.put(object, new FieldChanges(names.toArray(new String[0])));
                notifyObjects.add(object);
            }
        }

        // List changes, for every list that was managed when the transaction began.
        List<RealmList<?>> notifyLists = new ArrayList<>();
        List<OrderedCollectionChangeSet> listChanges = new ArrayList<>();
        Set<RealmList<?>> seen = Collections.newSetFromMap(new IdentityHashMap<RealmList<?>, Boolean>());
        for (RealmObject object : objects) {
            Object[] before = objectSnapshot.get(object);
            for (Object value : before == null ? new Object[0] : before) {
                if (value instanceof RealmList && seen.add((RealmList<?>) value)) {
                    RealmList<?> list = (RealmList<?>) value;
                    ListChanges changes = diff(listSnapshot.get(list), list, changedObjects.keySet());
                    if (!changes.isEmpty()) {
                        notifyLists.add(list);
                        listChanges.add(changes);
                    }
                }
            }
        }

        endTransaction();
        for (RealmObject object : notifyObjects) {
            object.notifyListeners(changedObjects.get(object));
        }
        for (int i = 0; i < notifyLists.size(); i++) {
            notifyLists.get(i).notifyListeners(listChanges.get(i));
        }
    }

    /** Ends the transaction without notifying anyone. Nothing is rolled back: changes made in it stay. */
    public void cancelTransaction() {
        checkInTransaction();
        endTransaction();
    }

    /** Runs the work in a transaction and commits it; on an exception, cancels and rethrows. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** A new managed object built with the class's no-arg constructor. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        checkInTransaction();
        E object = newInstance(clazz);
        register(object);
        return object;
    }

    /**
     * Returns a managed object holding the values of the given one: the object itself if it is
     * managed, else the managed object with the same @PrimaryKey value (updated), else a new managed
     * copy. Object fields and list elements are brought in the same way; list fields are refilled in
     * place.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) copyOrUpdate(object, new IdentityHashMap<RealmObject, RealmObject>());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<E>(this, clazz);
    }

    // ---------------------------------------------------------------- helpers

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private static void checkInTransaction() {
        if (transactionOwner == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static void endTransaction() {
        transactionOwner = null;
        objectSnapshot.clear();
        listSnapshot.clear();
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> objectsOf(Class<E> clazz) {
        List<RealmObject> objects = store.get(clazz);
        return objects == null ? new ArrayList<E>() : new ArrayList<E>((List<E>) objects);
    }

    private static List<RealmObject> allObjects() {
        List<RealmObject> all = new ArrayList<>();
        for (List<RealmObject> objects : store.values()) {
            all.addAll(objects);
        }
        return all;
    }

    /** Marks the object and its list fields managed and stores it. */
    private static void register(RealmObject object) {
        object.managed = true;
        List<RealmObject> objects = store.get(object.getClass());
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(object.getClass(), objects);
        }
        objects.add(object);
        for (Field field : modelFields(object.getClass())) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                managedList(field, object);
            }
        }
    }

    /** The managed list held by the field, creating an empty one if the field is null. */
    @SuppressWarnings("unchecked")
    private static RealmList<Object> managedList(Field field, RealmObject owner) {
        RealmList<Object> list = (RealmList<Object>) read(field, owner);
        if (list == null) {
            list = new RealmList<>();
            write(field, owner, list);
        }
        list.managed = true;
        return list;
    }

    private static RealmObject copyOrUpdate(RealmObject object, Map<RealmObject, RealmObject> copies) {
        if (object.managed) {
            return object;
        }
        RealmObject target = copies.get(object);
        if (target != null) {
            return target;
        }
        target = findByPrimaryKey(object);
        if (target == null) {
            target = newInstance(object.getClass());
            register(target);
        }
        copies.put(object, target);
        for (Field field : modelFields(object.getClass())) {
            Object value = read(field, object);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                List<Object> elements = value == null ? new ArrayList<>() : new ArrayList<Object>((List<?>) value);
                RealmList<Object> list = managedList(field, target);
                list.clear();
                for (Object element : elements) {
                    list.add(element instanceof RealmObject ? copyOrUpdate((RealmObject) element, copies) : element);
                }
            } else if (value instanceof RealmObject) {
                write(field, target, copyOrUpdate((RealmObject) value, copies));
            } else {
                write(field, target, value);
            }
        }
        return target;
    }

    private static RealmObject findByPrimaryKey(RealmObject object) {
        for (Field field : modelFields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = read(field, object);
                for (Object candidate : objectsOf(object.getClass())) {
                    if (Objects.equals(read(field, candidate), key)) {
                        return (RealmObject) candidate;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * At commit, for a managed object: unmanaged objects set into its fields or added to its lists
     * are replaced by managed ones (copyOrUpdate), and a list field that was given a new list is
     * pointed back at its managed list, refilled with the new list's elements.
     */
    @SuppressWarnings("unchecked")
    private static void adoptValues(RealmObject object, Map<RealmObject, RealmObject> copies) {
        List<Field> fields = modelFields(object.getClass());
        Object[] before = objectSnapshot.get(object);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Object value = read(field, object);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<Object> list = before != null && before[i] != null
                        ? (RealmList<Object>) before[i] : managedList(field, object);
                if (list != value) {
                    List<Object> elements = value == null ? new ArrayList<>() : new ArrayList<Object>((List<?>) value);
                    list.clear();
                    list.addAll(elements);
                    write(field, object, list);
                }
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j) instanceof RealmObject) {
                        list.set(j, copyOrUpdate((RealmObject) list.get(j), copies));
                    }
                }
            } else if (value instanceof RealmObject) {
                write(field, object, copyOrUpdate((RealmObject) value, copies));
            }
        }
    }

    /**
     * Compares a list with its snapshot: the common head and tail are kept, everything between is
     * reported as deleted (old indices) and inserted (new indices); kept elements whose object
     * changed are reported as changes (new indices). Always a valid change set, though not always
     * the smallest one.
     */
    private static ListChanges diff(List<Object> before, List<?> now, Set<RealmObject> changedObjects) {
        int head = 0;
        while (head < before.size() && head < now.size() && sameValue(before.get(head), now.get(head))) {
            head++;
        }
        int tail = 0;
        while (tail < before.size() - head && tail < now.size() - head
                && sameValue(before.get(before.size() - 1 - tail), now.get(now.size() - 1 - tail))) {
            tail++;
        }
        List<Integer> changes = new ArrayList<>();
        for (int i = 0; i < now.size(); i++) {
            boolean kept = i < head || i >= now.size() - tail;
            if (kept && changedObjects.contains(now.get(i))) {
                changes.add(i);
            }
        }
        return new ListChanges(range(head, before.size() - tail), range(head, now.size() - tail), toArray(changes));
    }

    private static boolean sameElements(List<?> before, List<?> now) {
        if (before == null || before.size() != now.size()) {
            return false;
        }
        for (int i = 0; i < now.size(); i++) {
            if (!sameValue(before.get(i), now.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** Objects compare by identity, other values (Strings, numbers) by equals. */
    private static boolean sameValue(Object a, Object b) {
        return a == b || (!(a instanceof RealmObject) && Objects.equals(a, b));
    }

    private static int[] range(int from, int to) {
        int[] values = new int[Math.max(0, to - from)];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i;
        }
        return values;
    }

    private static int[] toArray(List<Integer> list) {
        int[] values = new int[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }

    /** Non-static fields declared by the class and its superclasses below RealmObject, superclass first. */
    static List<Field> modelFields(Class<?> clazz) {
        List<Field> fields = fieldCache.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                List<Field> declared = new ArrayList<>();
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        declared.add(field);
                    }
                }
                fields.addAll(0, declared);
            }
            fieldCache.put(clazz, fields);
        }
        return fields;
    }

    /** The value of the named model field of an element (used by RealmList.sort). */
    static Object readField(Object object, String fieldName) {
        for (Field field : modelFields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return read(field, object);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + object.getClass().getName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName() + " with its no-arg constructor", e);
        }
    }

    private static final class FieldChanges implements ObjectChangeSet {
        private final String[] fields;

        FieldChanges(String[] fields) {
            this.fields = fields;
        }

        @Override
        public boolean isFieldChanged(String fieldName) {
            return Arrays.asList(fields).contains(fieldName);
        }

    }

    private static final class ListChanges implements OrderedCollectionChangeSet {
        private final int[] deletions;
        private final int[] insertions;
        private final int[] changes;

        ListChanges(int[] deletions, int[] insertions, int[] changes) {
            this.deletions = deletions;
            this.insertions = insertions;
            this.changes = changes;
        }

        boolean isEmpty() {
            return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
        }

        @Override
        public int[] getChanges() {
            return changes.clone();
        }
    }
}
