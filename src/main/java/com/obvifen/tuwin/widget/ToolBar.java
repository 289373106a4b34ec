package com.obvifen.tuwin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvifen.tuwin.databinding.LayoutActionbarBinding;

/**
 * The shared action bar: layout_actionbar with a left button, a title, a logo and two right
 * buttons. An image id of -1 clears that image and hides its view.
 */
public class ToolBar extends FrameLayout {

    private final LayoutActionbarBinding binding;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LayoutActionbarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }

    public void setTitle(int id) {
        binding.tvTitle.setText(id);
    }

    public CharSequence getTitle() {
        return binding.tvTitle.getText();
    }

    public CharSequence getTitleText() {
        return getTitle();
    }

    public TextView getTitleView() {
        return binding.tvTitle;
    }

    public void setLeftImg(int id) {
        setImage(binding.ibLeft, id);
    }

    public void setLeftImgVisibility(int visibility) {
        binding.ibLeft.setVisibility(visibility);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        binding.ibLeft.setOnClickListener(listener);
    }

    public void setRightImg(int id) {
        setImage(binding.ibRight, id);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        binding.ibRight.setOnClickListener(listener);
    }

    public void setRightItemImg(int id) {
        setImage(binding.ibRightItem, id);
    }

    public void setRightItemClickListener(View.OnClickListener listener) {
        binding.ibRightItem.setOnClickListener(listener);
    }

    public void setLogoImg(int id) {
        setImage(binding.ivLogo, id);
    }

    private static void setImage(ImageView view, int id) {
        if (id == -1) {
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(id);
            view.setVisibility(View.VISIBLE);
        }
    }
}
