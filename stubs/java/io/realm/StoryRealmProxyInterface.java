// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

import com.android.apps.model.Chapter;

/** The accessors of com.android.apps.model.Story. */
public interface StoryRealmProxyInterface {
    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$thumbnail();

    void realmSet$thumbnail(String value);

    String realmGet$infoChapter();

    void realmSet$infoChapter(String value);

    String realmGet$view();

    void realmSet$view(String value);

    String realmGet$favorite();

    void realmSet$favorite(String value);

    String realmGet$url();

    void realmSet$url(String value);

    String realmGet$author();

    void realmSet$author(String value);

    String realmGet$status();

    void realmSet$status(String value);

    String realmGet$category();

    void realmSet$category(String value);

    String realmGet$rate();

    void realmSet$rate(String value);

    String realmGet$summary();

    void realmSet$summary(String value);

    RealmList<Chapter> realmGet$listChapter();

    void realmSet$listChapter(RealmList<Chapter> value);

    int realmGet$curChapter();

    void realmSet$curChapter(int value);

    int realmGet$countTime();

    void realmSet$countTime(int value);
}
