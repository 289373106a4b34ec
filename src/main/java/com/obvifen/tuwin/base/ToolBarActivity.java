/*
 * Wraps every subclass layout in a shared action bar layout. BaseActivity.onCreate calls
 * setContentView, which inflates the action bar binding and puts the subclass's content root
 * inside its content frame. The title, image and listener methods all pass through to that action
 * bar view. setDefaultBar sets a title plus a white back icon in one call.
 */
package com.obvifen.tuwin.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvifen.tuwin.R;
import com.obvifen.tuwin.databinding.ActivityActionbarBinding;
import com.obvifen.tuwin.utils.StatusBarUtil;

import java.util.Map;

public abstract class ToolBarActivity extends BaseActivity {

    /**
     * Stays null until setContentView runs, so any bar method called before super.onCreate throws
     * NullPointerException.
     */
    private ActivityActionbarBinding binding;
    public Map<String, Object> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same status bar color that BaseActivity already applied.
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.colorPrimary));
    }

    @Override
    public void setContentView(View view) {
        binding = ActivityActionbarBinding.inflate(LayoutInflater.from(this));
        super.setContentView(binding.getRoot());
        // The view argument is ignored and getContentRoot is called a second time. The root must
        // therefore come back attachable on both calls, and if it inflates anew each time, the
        // first view is thrown away.
        binding.flContent.addView(getContentRoot());
    }

    public void setTitle(CharSequence sequence) {
        binding.actionbar.setTitle(sequence);
    }

    public CharSequence getTitleText() {
        return binding.actionbar.getTitleText();
    }

    public void setTitle(int id) {
        binding.actionbar.setTitle(id);
    }

    public TextView getTitleView() {
        return binding.actionbar.getTitleView();
    }

    public void setLeftImg(int id) {
        binding.actionbar.setLeftImg(id);
    }

    public void setLeftImgVisibility(int visibility) {
        binding.actionbar.setLeftImgVisibility(visibility);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        binding.actionbar.setLeftClickListener(listener);
    }

    public void setRightImg(int id) {
        binding.actionbar.setRightImg(id);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        binding.actionbar.setRightClickListener(listener);
    }

    public void setRightItemImg(int id) {
        binding.actionbar.setRightItemImg(id);
    }

    public void setRightItemClickListener(View.OnClickListener listener) {
        binding.actionbar.setRightItemClickListener(listener);
    }

    public void setLogoImg(int id) {
        binding.actionbar.setLogoImg(id);
    }

    public void hideActionBar() {
        binding.actionbar.setVisibility(View.GONE);
    }

    public void showActionBar() {
        binding.actionbar.setVisibility(View.VISIBLE);
    }

    public void setDefaultBar(String titleStr, View.OnClickListener leftClick) {
        setTitle(titleStr);
        setLeftLayout(R.drawable.icon_back_white, leftClick);
    }

    public void setDefaultBar(int titleId, View.OnClickListener leftClick) {
        setTitle(titleId);
        setLeftLayout(R.drawable.icon_back_white, leftClick);
    }

    /**
     * The default back listener calls onBackPressed, which finishes with the reverse slide, and
     * then sets the same transition again.
     */
    public void setDefaultBar(String titleStr) {
        setTitle(titleStr);
        setLeftLayout(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    public void setDefaultBar(int titleId) {
        setTitle(titleId);
        setLeftLayout(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    public void setLeftLayout(int imgID, View.OnClickListener leftClick) {
        // An imgID of -1 skips both the image and the listener, so the left side keeps whatever it
        // had before.
        if (imgID != -1) {
            setLeftImg(imgID);
            setLeftClickListener(leftClick);
        }
    }

    public void setRightItemLayout(int imgID, View.OnClickListener rightClick) {
        setRightItemImg(imgID);
        setRightItemClickListener(rightClick);
    }

    /**
     * Passes -1 to each image setter and null to each listener. The logo image is left unchanged.
     */
    public void clearAll() {
        setTitle("");
        setLeftImg(-1);
        setLeftClickListener(null);
        setRightClickListener(null);
        setRightImg(-1);
        setRightClickListener(null);
        setRightItemImg(-1);
        setRightItemClickListener(null);
    }

    @Override
    public void onBackPressed() {
        // Repeats BaseActivity's behavior: the activity finishes with the reverse slide, and super
        // is not called.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
