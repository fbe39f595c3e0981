package com.android.apps.model;

@kotlin.Metadata(mv = {1, 1, 16}, d1 = {"\u0000\u0012\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0005\"\u000e\u0010\u0000\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\u0000\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\u0000\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\u0000\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\u0000\"\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u000b"}, d2 = {"BASE_URL_NETTRUYEN", "", "KEY_IS_PRESS_RATING", "OPEN_APP_TIMES", "SEARCH_NETTRUYEN", "changeChapter", "", "getChangeChapter", "()I", "setChangeChapter", "(I)V", "app_automation"})
public final class DefindKt {
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String OPEN_APP_TIMES = "OPEN_APP_TIMES";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_IS_PRESS_RATING = "KEY_IS_PRESS_RATING";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String BASE_URL_NETTRUYEN = "http://www.nettruyen.com/";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String SEARCH_NETTRUYEN = "tim-truyen?keyword=";
    private static int changeChapter;
    
    public static final int getChangeChapter() {
        return changeChapter;
    }
    
    public static final void setChangeChapter(int value) {
        changeChapter = value;
    }
}
