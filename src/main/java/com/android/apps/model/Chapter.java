package com.android.apps.model;

import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@kotlin.Metadata(mv = {1, 1, 16}, d1 = {"\u0000\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0010\b\u0016\u0018\u00002\u00020\u0001B-\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0005\u0012\b\b\u0002\u0010\u0007\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\bR\u001a\u0010\u0006\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u001a\u0010\u0004\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\r\u0010\n\"\u0004\b\u000e\u0010\fR\u001a\u0010\u0007\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u000f\u0010\n\"\u0004\b\u0010\u0010\fR\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014\u00a8\u0006\u0015"}, d2 = {"Lcom/android/apps/model/Chapter;", "Lio/realm/RealmObject;", "index", "", "chapterName", "", "chapterLink", "dateUpdate", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "getChapterLink", "()Ljava/lang/String;", "setChapterLink", "(Ljava/lang/String;)V", "getChapterName", "setChapterName", "getDateUpdate", "setDateUpdate", "getIndex", "()I", "setIndex", "(I)V", "app_automation"})
public class Chapter extends io.realm.RealmObject implements io.realm.ChapterRealmProxyInterface, java.io.Serializable {
    private int index;
    private java.lang.String chapterName;
    private java.lang.String chapterLink;
    private java.lang.String dateUpdate;
    
    public final int getIndex() {
        return realmGet$index();
    }
    
    public final void setIndex(int value) {
        realmSet$index(value);
    }
    
    public final java.lang.String getChapterName() {
        return realmGet$chapterName();
    }
    
    public final void setChapterName(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$chapterName(value);
    }
    
    public final java.lang.String getChapterLink() {
        return realmGet$chapterLink();
    }
    
    public final void setChapterLink(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$chapterLink(value);
    }
    
    public final java.lang.String getDateUpdate() {
        return realmGet$dateUpdate();
    }
    
    public final void setDateUpdate(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$dateUpdate(value);
    }
    
    public Chapter(int index, @org.jetbrains.annotations.NotNull()
    java.lang.String chapterName, @org.jetbrains.annotations.NotNull()
    java.lang.String chapterLink, @org.jetbrains.annotations.NotNull()
    java.lang.String dateUpdate) {
        super();
        Intrinsics.checkParameterIsNotNull(chapterName, "chapterName");
        Intrinsics.checkParameterIsNotNull(chapterLink, "chapterLink");
        Intrinsics.checkParameterIsNotNull(dateUpdate, "dateUpdate");
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$index(index);
        realmSet$chapterName(chapterName);
        realmSet$chapterLink(chapterLink);
        realmSet$dateUpdate(dateUpdate);
    }
    
    // Default-argument constructor: each set bit in mask replaces that argument with its default
    public Chapter(int index, java.lang.String chapterName, java.lang.String chapterLink,
            java.lang.String dateUpdate, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : index, (mask & 2) != 0 ? "" : chapterName,
                (mask & 4) != 0 ? "" : chapterLink, (mask & 8) != 0 ? "" : dateUpdate);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    public Chapter() {
        this(0, null, null, null, 15, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    @Override
    public java.lang.String realmGet$chapterLink() {
        return chapterLink;
    }
    
    @Override
    public java.lang.String realmGet$chapterName() {
        return chapterName;
    }
    
    @Override
    public java.lang.String realmGet$dateUpdate() {
        return dateUpdate;
    }
    
    @Override
    public int realmGet$index() {
        return index;
    }
    
    @Override
    public void realmSet$chapterLink(java.lang.String chapterLink) {
        this.chapterLink = chapterLink;
    }
    
    @Override
    public void realmSet$chapterName(java.lang.String chapterName) {
        this.chapterName = chapterName;
    }
    
    @Override
    public void realmSet$dateUpdate(java.lang.String dateUpdate) {
        this.dateUpdate = dateUpdate;
    }
    
    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }
}
