package com.android.apps.model;

import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@kotlin.Metadata(mv = {1, 1, 16}, d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\b\u0016\u0018\u00002\u00020\u0001B%\u0012\u000e\b\u0002\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\u000e\b\u0002\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\u0002\u0010\u0006R \u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR \u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u000b\u0010\b\"\u0004\b\f\u0010\n\u00a8\u0006\r"}, d2 = {"Lcom/android/apps/model/RealmListStory;", "Lio/realm/RealmObject;", "realmListHistory", "Lio/realm/RealmList;", "Lcom/android/apps/model/Story;", "realmListFavorite", "(Lio/realm/RealmList;Lio/realm/RealmList;)V", "getRealmListFavorite", "()Lio/realm/RealmList;", "setRealmListFavorite", "(Lio/realm/RealmList;)V", "getRealmListHistory", "setRealmListHistory", "app_automation"})
public class RealmListStory extends io.realm.RealmObject implements io.realm.RealmListStoryRealmProxyInterface {
    @org.jetbrains.annotations.NotNull()
    private io.realm.RealmList<com.android.apps.model.Story> realmListHistory;
    @org.jetbrains.annotations.NotNull()
    private io.realm.RealmList<com.android.apps.model.Story> realmListFavorite;
    
    @org.jetbrains.annotations.NotNull()
    public final io.realm.RealmList<com.android.apps.model.Story> getRealmListHistory() {
        return realmGet$realmListHistory();
    }
    
    public final void setRealmListHistory(@org.jetbrains.annotations.NotNull()
    io.realm.RealmList<com.android.apps.model.Story> value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$realmListHistory(value);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final io.realm.RealmList<com.android.apps.model.Story> getRealmListFavorite() {
        return realmGet$realmListFavorite();
    }
    
    public final void setRealmListFavorite(@org.jetbrains.annotations.NotNull()
    io.realm.RealmList<com.android.apps.model.Story> value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$realmListFavorite(value);
    }
    
    public RealmListStory(@org.jetbrains.annotations.NotNull()
    io.realm.RealmList<com.android.apps.model.Story> realmListHistory, @org.jetbrains.annotations.NotNull()
    io.realm.RealmList<com.android.apps.model.Story> realmListFavorite) {
        super();
        Intrinsics.checkParameterIsNotNull(realmListHistory, "realmListHistory");
        Intrinsics.checkParameterIsNotNull(realmListFavorite, "realmListFavorite");
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$realmListHistory(realmListHistory);
        realmSet$realmListFavorite(realmListFavorite);
    }
    
    // Default-argument constructor: each set bit in mask replaces that argument with an empty list
    public RealmListStory(io.realm.RealmList<com.android.apps.model.Story> realmListHistory,
            io.realm.RealmList<com.android.apps.model.Story> realmListFavorite, int mask,
            DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new io.realm.RealmList<com.android.apps.model.Story>() : realmListHistory,
                (mask & 2) != 0 ? new io.realm.RealmList<com.android.apps.model.Story>() : realmListFavorite);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    public RealmListStory() {
        this(null, null, 3, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    @Override
    public io.realm.RealmList<com.android.apps.model.Story> realmGet$realmListFavorite() {
        return realmListFavorite;
    }
    
    @Override
    public io.realm.RealmList<com.android.apps.model.Story> realmGet$realmListHistory() {
        return realmListHistory;
    }
    
    @Override
    public void realmSet$realmListFavorite(io.realm.RealmList<com.android.apps.model.Story> realmListFavorite) {
        this.realmListFavorite = realmListFavorite;
    }
    
    @Override
    public void realmSet$realmListHistory(io.realm.RealmList<com.android.apps.model.Story> realmListHistory) {
        this.realmListHistory = realmListHistory;
    }
}
