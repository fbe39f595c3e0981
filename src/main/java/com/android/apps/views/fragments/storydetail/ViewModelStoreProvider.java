package com.android.apps.views.fragments.storydetail;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0<ViewModelStore> {
    final Function0 ownerProvider;
    
    public ViewModelStoreProvider(Function0 ownerProvider) {
        this.ownerProvider = ownerProvider;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final ViewModelStore invoke() {
        return ((ViewModelStoreOwner) ownerProvider.invoke()).getViewModelStore();
    }
}
