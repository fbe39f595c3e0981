package com.android.apps.model;

import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@kotlin.Metadata(mv = {1, 1, 16}, d1 = {"\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\t\b\u0016\u0018\u00002\u00020\u0001B\u0019\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0005R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001a\u0010\u0004\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\n\u0010\u0007\"\u0004\b\u000b\u0010\t\u00a8\u0006\f"}, d2 = {"Lcom/android/apps/model/RealmCache;", "Lio/realm/RealmObject;", "docBlockFilm", "", "docCategory", "(Ljava/lang/String;Ljava/lang/String;)V", "getDocBlockFilm", "()Ljava/lang/String;", "setDocBlockFilm", "(Ljava/lang/String;)V", "getDocCategory", "setDocCategory", "app_automation"})
public class RealmCache extends io.realm.RealmObject implements io.realm.RealmCacheRealmProxyInterface {
    @org.jetbrains.annotations.NotNull()
    private java.lang.String docBlockFilm;
    @org.jetbrains.annotations.NotNull()
    private java.lang.String docCategory;
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getDocBlockFilm() {
        return realmGet$docBlockFilm();
    }
    
    public final void setDocBlockFilm(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$docBlockFilm(value);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getDocCategory() {
        return realmGet$docCategory();
    }
    
    public final void setDocCategory(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$docCategory(value);
    }
    
    public RealmCache(@org.jetbrains.annotations.NotNull()
    java.lang.String docBlockFilm, @org.jetbrains.annotations.NotNull()
    java.lang.String docCategory) {
        super();
        Intrinsics.checkParameterIsNotNull(docBlockFilm, "docBlockFilm");
        Intrinsics.checkParameterIsNotNull(docCategory, "docCategory");
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$docBlockFilm(docBlockFilm);
        realmSet$docCategory(docCategory);
    }
    
    // Default-argument constructor: each set bit in mask replaces that argument with its default
    public RealmCache(java.lang.String docBlockFilm, java.lang.String docCategory, int mask,
            DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : docBlockFilm, (mask & 2) != 0 ? "" : docCategory);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    public RealmCache() {
        this(null, null, 3, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    @Override
    public java.lang.String realmGet$docBlockFilm() {
        return docBlockFilm;
    }
    
    @Override
    public java.lang.String realmGet$docCategory() {
        return docCategory;
    }
    
    @Override
    public void realmSet$docBlockFilm(java.lang.String docBlockFilm) {
        this.docBlockFilm = docBlockFilm;
    }
    
    @Override
    public void realmSet$docCategory(java.lang.String docCategory) {
        this.docCategory = docCategory;
    }
}
