package com.obvifen.tuwin.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obvifen.tuwin.TuwinApplication;
import com.obvifen.tuwin.network.ServerApi;

/**
 * Base of the app's dialogs. getContentRoot() supplies the view; initView() runs in onViewCreated,
 * when both the view and the Dialog exist. Must be shown from a BaseActivity, which shows the
 * progress dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract View getContentRoot();

    public abstract void initView();

    public ServerApi getApi() {
        return TuwinApplication.getInstance().getServerApi();
    }

    public void showProgressDialog(String detail) {
        ((BaseActivity) requireActivity()).showProgressDialog(detail);
    }

    public void hideProgressDialog() {
        ((BaseActivity) requireActivity()).hideProgressDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return getContentRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
}
