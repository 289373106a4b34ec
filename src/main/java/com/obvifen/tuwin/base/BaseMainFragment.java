/*
 * Lifecycle template for main screens. The view is inflated once and cached across onCreateView
 * calls, data loads lazily on the first resume, and every resume or pause calls the show or hide
 * hook. It also keeps its own host reference, mActivity, next to the inherited one.
 */
package com.obvifen.tuwin.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvifen.tuwin.TuwinApplication;
import com.obvifen.tuwin.network.PreferenceHelper;
import com.obvifen.tuwin.network.ServerApi;

public abstract class BaseMainFragment extends BaseFragment {
    
    public BaseActivity mActivity;
    
    public View view;
    
    public boolean isFirstLoad = true;
    
    public abstract View getLayoutRoot(LayoutInflater inflater, ViewGroup container);
    
    public abstract void initFragment();
    
    public abstract void lazyInitData();
    
    public abstract void fragmentShow();
    
    public abstract void fragmentHide();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned whenever the fragment's view is rebuilt, so initFragment
        // runs only on the first inflation of this instance.
        if (view == null) {
            view = getLayoutRoot(inflater, container);
            initFragment();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading waits until the first resume, not creation. lazyInitData runs before the first
        // fragmentShow, and after that later resumes call only fragmentShow.
        if (isFirstLoad) {
            lazyInitData();
            isFirstLoad = false;
        }
        fragmentShow();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with fragmentShow in onResume, so every show is followed by a hide on pause.
        fragmentHide();
    }

    @Override
    public ServerApi getApi() {
        return TuwinApplication.getInstance().getServerApi();
    }

    public PreferenceHelper getPreferenceHelper() {
        return TuwinApplication.getInstance().getPreferenceHelper();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Points to the same object as the inherited activity field and is cleared in onDestroy
        // the same way.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
