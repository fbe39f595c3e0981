package com.android.apps.utils.notification;

import android.util.SparseArray;

import d.a.a.c.c_2;
import d.a.a.d.d_2;
import d.a.a.i.a_2;

import kotlin.e.b.g_2;
import kotlin.e.b.k;
import kotlin.v;

/**
 * Routes values by integer key from notify to every callback registered with add for that key.
 */
public final class NotificationCenter {

    public static final Companion Companion = new Companion(null);

    private static NotificationCenter instance;

    public static final class Companion {

        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final NotificationCenter getDefault() {
            NotificationCenter notificationCenter = NotificationCenter.instance;
            if (notificationCenter == null) {
                // Reads instance again under the lock, so threads that both saw null still create
                // only one center.
                synchronized (NotificationCenter.class) {
                    notificationCenter = NotificationCenter.instance;
                    notificationCenter = notificationCenter == null ? new NotificationCenter() : notificationCenter;
                    NotificationCenter.instance = notificationCenter;
                }
            }
            return notificationCenter;
        }
    }

    // One subject per key; subscribers and notifications meet on the same key.
    private final SparseArray<a_2<?>> observers = new SparseArray<>();

    public final <T> c_2 add(final int key, final kotlin.e.a.l<? super T, v> target) {
        k.b(target, "target");
        a_2 emitter = observers.get(key);
        // A key's emitter is created on its first add and kept for the life of the center.
        if (emitter == null) {
            emitter = a_2.h();
            observers.put(key, emitter);
        }
        c_2 subscribe = emitter.a(new d_2<Object>() {
            @Override
            public void accept(Object value) {
                // The cast is unchecked, so every add and notify on one key must use the same
                // value type.
                target.invoke((T) value);
            }
        });
        k.a(subscribe, "emitter.subscribe { target.invoke(it as T) }");
        return subscribe;
    }

    public final <T> void notify(final int key, final T value) {
        a_2 emitter = observers.get(key);
        if (!(emitter instanceof a_2)) {
            emitter = null;
        }
        // A key with no add yet has no emitter, so its value is dropped rather than kept for later
        // subscribers.
        if (emitter != null) {
            emitter.a(value);
        }
    }
}
