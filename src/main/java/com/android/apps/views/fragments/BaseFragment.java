package com.android.apps.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates getLayoutId(), then, once the view exists, runs
 * initialVariable, initialViewComponent and load in that order.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    /** The title of the fragment's tab. */
    public String getFragmentTitle() {
        return "";
    }

    protected void initialVariable() {
    }

    protected void initialViewComponent() {
    }

    protected void load() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialVariable();
        initialViewComponent();
        load();
    }

    /** The view with this id in the fragment's layout, or null once the view is gone. */
    protected <T extends View> T findView(int id) {
        View view = getView();
        return view == null ? null : view.<T>findViewById(id);
    }
}
