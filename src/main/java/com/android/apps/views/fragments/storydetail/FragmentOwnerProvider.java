package com.android.apps.views.fragments.storydetail;

import androidx.fragment.app.Fragment;

import kotlin.e.a.a_2;
import kotlin.l;

@l(d1 = "\0\u0010\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u0001\"\n\b\0\u0010\u0002\u0018\u0001*\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004\u00a8\u0006\u0005", d2 = {"<anonymous>", "Landroidx/fragment/app/Fragment;", "VM", "Landroidx/lifecycle/ViewModel;", "invoke", "androidx/fragment/app/FragmentViewModelLazyKt$viewModels$1"}, mv = {1, 1, 16})
public final class FragmentOwnerProvider extends kotlin.e.b.l<Fragment> implements a_2<Fragment> {
    final Fragment fragment;
    
    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final Fragment invoke() {
        return fragment;
    }
}
