/*
 * Shows a non-cancelable progress dialog with an optional detail line. The detail may be set
 * before or after the dialog is built: setDetail stores it and updates the text view if that view
 * already exists, and onCreateDialog applies the stored value when it creates the view.
 */
package com.obvifen.tuwin.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obvifen.tuwin.R;
import com.obvifen.tuwin.utils.CommonUtil;

public class ProgressDialog extends DialogFragment {

    String mDetail;

    private Dialog dialog;

    /**
     * Null until onCreateDialog runs, which is why setDetail checks it.
     */
    TextView tvDetail;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
        tvDetail = root.findViewById(R.id.tv_loading_detail);
        int screenWidth = CommonUtil.getScreenWidth(getActivity());
        // The content is 80% of the screen width; for example, a 1080-pixel screen gives 864
        // pixels, and the cast drops any fraction.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(root, lp);
        // Back presses do not dismiss the dialog.
        dialog.setCancelable(false);
        if(!TextUtils.isEmpty(mDetail)) {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(mDetail);
        } else {
            tvDetail.setVisibility(View.GONE);
        }
        return dialog;
    }

    public ProgressDialog setDetail(String detail) {
        mDetail = detail;
        if(tvDetail != null) {
            if (!TextUtils.isEmpty(mDetail)) {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(mDetail);
            } else {
                tvDetail.setVisibility(View.GONE);
            }
        }
        return this;
    }
}
