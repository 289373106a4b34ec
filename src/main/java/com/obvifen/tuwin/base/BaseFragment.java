/*
 * Base fragment that holds its host BaseActivity from onAttach until onDestroy and forwards
 * progress dialog calls to it. Its launch helpers start activities from the fragment and apply the
 * slide animations on the host.
 */
package com.obvifen.tuwin.base;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.obvifen.tuwin.R;
import com.obvifen.tuwin.TuwinApplication;
import com.obvifen.tuwin.network.ServerApi;

public class BaseFragment extends Fragment {
    public BaseActivity activity;

    public ServerApi getApi() {
        return TuwinApplication.getInstance().getServerApi();
    }

    /**
     * Works only while activity is set, from onAttach to onDestroy. Outside that window it throws
     * NullPointerException.
     */
    public void showProgressDialog(String detail) {
        activity.showProgressDialog(detail);
    }

    public void hideProgressDialog() {
        activity.hideProgressDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a BaseActivity.
        this.activity = (BaseActivity) activity;
    }

    public void launchByRightToLeftAnim(Class activity) {
        startActivity(new Intent(getContext(), activity));
        // getActivity must be non-null here, so call this only while the fragment is attached.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByRightToLeftAnimByResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByBottomToTopAnimByResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }
}
