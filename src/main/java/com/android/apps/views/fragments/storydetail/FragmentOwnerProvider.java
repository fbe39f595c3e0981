package com.android.apps.views.fragments.storydetail;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentOwnerProvider implements Function0<Fragment> {
    final Fragment fragment;
    
    public FragmentOwnerProvider(Fragment fragment) {
        this.fragment = fragment;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final Fragment invoke() {
        return fragment;
    }
}
