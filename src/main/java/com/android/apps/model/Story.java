/*
 * Holds one story both in memory and in the Realm database: its site details as strings, its
 * chapters, the index of the chapter being read and a reading time. Every public getter and setter
 * goes through a realmGet$ or realmSet$ accessor. Realm's proxy class for a stored story overrides
 * these accessors to reach the database row, while an unmanaged story uses the plain fields. The
 * public setters and the full constructor reject null for the strings and the chapter list. The
 * other constructors fill in defaults by a bit mask and then end in the full one.
 */
package com.android.apps.model;

import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serializable lets a whole story be written into a Bundle or an Intent.
 */
public class Story extends io.realm.RealmObject implements io.realm.StoryRealmProxyInterface, java.io.Serializable {
    /**
     * RealmDB's copyToRealmOrUpdate matches on this key, so saving a story again with the same id
     * overwrites the stored one instead of adding a second.
     */
    @io.realm.annotations.PrimaryKey()
    private long id;
    private java.lang.String name;
    /**
     * An image address that ListStoryAdapter loads with Glide, showing a placeholder until the
     * image arrives.
     */
    private java.lang.String thumbnail;
    /**
     * ListStoryAdapter shows this text in each story cell beside the name and thumbnail.
     */
    private java.lang.String infoChapter;
    private java.lang.String view;
    private java.lang.String favorite;
    private java.lang.String url;
    private java.lang.String author;
    private java.lang.String status;
    private java.lang.String category;
    private java.lang.String rate;
    private java.lang.String summary;
    /**
     * ChapterAdapter swaps this list's contents when chapters arrive, and RealmDB finds chapters
     * in it by their index field, not by their position.
     */
    private io.realm.RealmList<com.android.apps.model.Chapter> listChapter;
    /**
     * Holds a chapter's index value, not a list position. ChapterAdapter bolds the row whose
     * chapter index equals it.
     */
    private int curChapter;
    /**
     * RealmDB.getMaxTime takes the largest of these over the history as the time of the story read
     * last.
     */
    private int countTime;
    
    /**
     * Each accessor calls its realmGet$ or realmSet$ method rather than the field, so the proxy of
     * a stored story can serve the database value.
     */
    public final long getId() {
        return realmGet$id();
    }
    
    public final void setId(long value) {
        realmSet$id(value);
    }
    
    public final java.lang.String getName() {
        return realmGet$name();
    }
    
    /**
     * The setters for reference fields throw on null before anything is written, which keeps the
     * Kotlin non-null contract. The int and long setters take any value.
     */
    public final void setName(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$name(value);
    }
    
    public final java.lang.String getThumbnail() {
        return realmGet$thumbnail();
    }
    
    public final void setThumbnail(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$thumbnail(value);
    }
    
    public final java.lang.String getInfoChapter() {
        return realmGet$infoChapter();
    }
    
    public final void setInfoChapter(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$infoChapter(value);
    }
    
    public final java.lang.String getView() {
        return realmGet$view();
    }
    
    public final void setView(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$view(value);
    }
    
    public final java.lang.String getFavorite() {
        return realmGet$favorite();
    }
    
    public final void setFavorite(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$favorite(value);
    }
    
    public final java.lang.String getUrl() {
        return realmGet$url();
    }
    
    public final void setUrl(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$url(value);
    }
    
    public final java.lang.String getAuthor() {
        return realmGet$author();
    }
    
    public final void setAuthor(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$author(value);
    }
    
    public final java.lang.String getStatus() {
        return realmGet$status();
    }
    
    public final void setStatus(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$status(value);
    }
    
    public final java.lang.String getCategory() {
        return realmGet$category();
    }
    
    public final void setCategory(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$category(value);
    }
    
    public final java.lang.String getRate() {
        return realmGet$rate();
    }
    
    public final void setRate(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$rate(value);
    }
    
    public final java.lang.String getSummary() {
        return realmGet$summary();
    }
    
    public final void setSummary(@org.jetbrains.annotations.NotNull()
    java.lang.String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$summary(value);
    }
    
    public final io.realm.RealmList<com.android.apps.model.Chapter> getListChapter() {
        return realmGet$listChapter();
    }
    
    /**
     * Replaces the list object itself. For a stored story the caller has to be inside a write
     * transaction, as with every setter here.
     */
    public final void setListChapter(@org.jetbrains.annotations.NotNull()
    io.realm.RealmList<com.android.apps.model.Chapter> value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$listChapter(value);
    }
    
    public final int getCurChapter() {
        return realmGet$curChapter();
    }
    
    public final void setCurChapter(int value) {
        realmSet$curChapter(value);
    }
    
    public final int getCountTime() {
        return realmGet$countTime();
    }
    
    public final void setCountTime(int value) {
        realmSet$countTime(value);
    }
    
    /**
     * The full constructor. Every string and the list must be non-null, and all checks run before
     * any field is set, so a null fails before any value is written.
     */
    public Story(long id, @org.jetbrains.annotations.NotNull()
    java.lang.String name, @org.jetbrains.annotations.NotNull()
    java.lang.String thumbnail, @org.jetbrains.annotations.NotNull()
    java.lang.String infoChapter, @org.jetbrains.annotations.NotNull()
    java.lang.String view, @org.jetbrains.annotations.NotNull()
    java.lang.String favorite, @org.jetbrains.annotations.NotNull()
    java.lang.String url, @org.jetbrains.annotations.NotNull()
    java.lang.String author, @org.jetbrains.annotations.NotNull()
    java.lang.String status, @org.jetbrains.annotations.NotNull()
    java.lang.String category, @org.jetbrains.annotations.NotNull()
    java.lang.String rate, @org.jetbrains.annotations.NotNull()
    java.lang.String summary, @org.jetbrains.annotations.NotNull()
    io.realm.RealmList<com.android.apps.model.Chapter> listChapter, int curChapter, int countTime) {
        super();
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(thumbnail, "thumbnail");
        Intrinsics.checkParameterIsNotNull(infoChapter, "infoChapter");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(favorite, "favorite");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(author, "author");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(rate, "rate");
        Intrinsics.checkParameterIsNotNull(summary, "summary");
        Intrinsics.checkParameterIsNotNull(listChapter, "listChapter");
        // This runs before the realmSet$ calls below, which a proxy overrides.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
        realmSet$thumbnail(thumbnail);
        realmSet$infoChapter(infoChapter);
        realmSet$view(view);
        realmSet$favorite(favorite);
        realmSet$url(url);
        realmSet$author(author);
        realmSet$status(status);
        realmSet$category(category);
        realmSet$rate(rate);
        realmSet$summary(summary);
        realmSet$listChapter(listChapter);
        realmSet$curChapter(curChapter);
        realmSet$countTime(countTime);
    }
    
    // Default-argument constructor: each set bit in mask replaces that argument with its default
    // (0 for id and countTime, "" for the strings, an empty list, and -1 for curChapter: no chapter read yet)
    public Story(long id, java.lang.String name, java.lang.String thumbnail,
            java.lang.String infoChapter, java.lang.String view, java.lang.String favorite,
            java.lang.String url, java.lang.String author, java.lang.String status,
            java.lang.String category, java.lang.String rate, java.lang.String summary,
            io.realm.RealmList<com.android.apps.model.Chapter> listChapter, int curChapter, int countTime,
            int mask, DefaultConstructorMarker marker) {
        // Bit n of mask stands for argument n+1 in order, from 1 for id to 16384 for countTime. A
        // mask of 24576 (8192 + 16384) keeps every given value but sets curChapter to -1 and
        // countTime to 0. Arguments whose bit is clear pass through unchanged, so a null string
        // there fails the full constructor's check.
        this((mask & 1) != 0 ? 0L : id,
                (mask & 2) != 0 ? "" : name,
                (mask & 4) != 0 ? "" : thumbnail,
                (mask & 8) != 0 ? "" : infoChapter,
                (mask & 16) != 0 ? "" : view,
                (mask & 32) != 0 ? "" : favorite,
                (mask & 64) != 0 ? "" : url,
                (mask & 128) != 0 ? "" : author,
                (mask & 256) != 0 ? "" : status,
                (mask & 512) != 0 ? "" : category,
                (mask & 1024) != 0 ? "" : rate,
                (mask & 2048) != 0 ? "" : summary,
                (mask & 4096) != 0 ? new io.realm.RealmList<com.android.apps.model.Chapter>() : listChapter,
                (mask & 8192) != 0 ? -1 : curChapter,
                (mask & 16384) != 0 ? 0 : countTime);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    /**
     * The no-argument constructor that Realm needs to create objects. It makes an unmanaged story
     * with every default.
     */
    public Story() {
        // 32767 is 2^15 − 1, so all fifteen argument bits are set and each null and 0 passed here
        // is replaced: id 0, every string "", a new empty list, curChapter -1 and countTime 0.
        this(0L, null, null, null, null, null, null, null, null, null, null, null, null, 0, 0, 32767, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    /**
     * These accessors read and write the plain fields. Realm's proxy overrides them, and on an
     * unmanaged story the fields are the only storage.
     */
    @Override
    public java.lang.String realmGet$author() {
        return author;
    }
    
    @Override
    public java.lang.String realmGet$category() {
        return category;
    }
    
    @Override
    public int realmGet$countTime() {
        return countTime;
    }
    
    @Override
    public int realmGet$curChapter() {
        return curChapter;
    }
    
    @Override
    public java.lang.String realmGet$favorite() {
        return favorite;
    }
    
    @Override
    public long realmGet$id() {
        return id;
    }
    
    @Override
    public java.lang.String realmGet$infoChapter() {
        return infoChapter;
    }
    
    @Override
    public io.realm.RealmList<com.android.apps.model.Chapter> realmGet$listChapter() {
        return listChapter;
    }
    
    @Override
    public java.lang.String realmGet$name() {
        return name;
    }
    
    @Override
    public java.lang.String realmGet$rate() {
        return rate;
    }
    
    @Override
    public java.lang.String realmGet$status() {
        return status;
    }
    
    @Override
    public java.lang.String realmGet$summary() {
        return summary;
    }
    
    @Override
    public java.lang.String realmGet$thumbnail() {
        return thumbnail;
    }
    
    @Override
    public java.lang.String realmGet$url() {
        return url;
    }
    
    @Override
    public java.lang.String realmGet$view() {
        return view;
    }
    
    /**
     * Calling a realmSet$ method directly skips the null checks of the public setters.
     */
    @Override
    public void realmSet$author(java.lang.String author) {
        this.author = author;
    }
    
    @Override
    public void realmSet$category(java.lang.String category) {
        this.category = category;
    }
    
    @Override
    public void realmSet$countTime(int countTime) {
        this.countTime = countTime;
    }
    
    @Override
    public void realmSet$curChapter(int curChapter) {
        this.curChapter = curChapter;
    }
    
    @Override
    public void realmSet$favorite(java.lang.String favorite) {
        this.favorite = favorite;
    }
    
    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }
    
    @Override
    public void realmSet$infoChapter(java.lang.String infoChapter) {
        this.infoChapter = infoChapter;
    }
    
    /**
     * On an unmanaged story the field takes the given list object itself, not a copy of its items.
     */
    @Override
    public void realmSet$listChapter(io.realm.RealmList<com.android.apps.model.Chapter> listChapter) {
        this.listChapter = listChapter;
    }
    
    @Override
    public void realmSet$name(java.lang.String name) {
        this.name = name;
    }
    
    @Override
    public void realmSet$rate(java.lang.String rate) {
        this.rate = rate;
    }
    
    @Override
    public void realmSet$status(java.lang.String status) {
        this.status = status;
    }
    
    @Override
    public void realmSet$summary(java.lang.String summary) {
        this.summary = summary;
    }
    
    @Override
    public void realmSet$thumbnail(java.lang.String thumbnail) {
        this.thumbnail = thumbnail;
    }
    
    @Override
    public void realmSet$url(java.lang.String url) {
        this.url = url;
    }
    
    @Override
    public void realmSet$view(java.lang.String view) {
        this.view = view;
    }
}
