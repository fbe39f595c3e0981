/*
 * Passes values between parts of the app by integer key. add subscribes a callback to that key's
 * PublishSubject, creating and storing the subject on first use, and returns the subscription's
 * Disposable. notify pushes a value into the key's subject, which hands it to every callback
 * subscribed at that moment. Callers share one lazily built instance from Companion.getDefault().
 */
package com.android.apps.utils.notification;

import android.util.SparseArray;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotificationCenter {

    public static final Companion Companion = new Companion(null);

    private static NotificationCenter instance;

    public static final class Companion {

        private Companion() {
        }

        /**
         * Only delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Checks once without the lock and again inside it, so concurrent first calls still store
         * a single instance.
         */
        public final NotificationCenter getDefault() {
            NotificationCenter notificationCenter = NotificationCenter.instance;
            if (notificationCenter == null) {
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
    private final SparseArray<PublishSubject<Object>> observers = new SparseArray<>();

    /**
     * Several callbacks may share a key; each gets its own subscription from the same subject.
     */
    public final <T> Disposable add(final int key, final Function1<? super T, Unit> target) {
        PublishSubject<Object> emitter = observers.get(key);
        if (emitter == null) {
            emitter = PublishSubject.create();
            observers.put(key, emitter);
        }
        Disposable subscribe = emitter.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object value) {
                // The cast to T is unchecked, so values notified on a key must be of the type its
                // callbacks expect.
                target.invoke((T) value);
            }
        });
        return subscribe;
    }

    public final <T> void notify(final int key, final T value) {
        PublishSubject<Object> emitter = observers.get(key);
        if (!(emitter instanceof PublishSubject)) {
            emitter = null;
        }
        // With no subject for the key, the value is dropped; a subject also replays nothing to
        // later subscribers.
        if (emitter != null) {
            emitter.onNext(value);
        }
    }
}
