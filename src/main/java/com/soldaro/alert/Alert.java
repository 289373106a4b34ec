package com.soldaro.alert;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevio.alert.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Dialog builder: a centred message with one or two buttons (DEFAULT), a bottom list (BOTTOM), or a
 * bottom sheet with one or two text fields (INPUT, TWO_INPUT). Call builder() first, then the setters,
 * then show().
 */
public class Alert {

    public enum Type {
        DEFAULT, BOTTOM, INPUT, TWO_INPUT
    }

    public interface OnInputListener {
        /**
         * Called by the confirm button with the field texts (input2 is null for INPUT).
         * Returning false keeps the dialog open.
         */
        boolean onInput(String input, String input2);
    }

    private final Context context;
    private Type type;
    private Dialog dialog;
    private View root;

    private TextView txtTitle;
    private TextView txtSubTitle;
    private TextView txtMsg;

    private boolean showPosBtn;
    private boolean showNegBtn;

    private final List<ItemBean> items = new ArrayList<>();
    private int selectedPosition = -1;
    private AlertAdapter.OnItemClickListener onItemClickListener;

    private OnInputListener onInputListener;

    public Alert(Context context) {
        this.context = context;
    }

    public Alert builder() {
        return builder(Type.DEFAULT);
    }

    public Alert builder(Type type) {
        this.type = type;
        boolean centred = type == Type.DEFAULT;
        int layout = centred ? R.layout.view_alert
                : type == Type.BOTTOM ? R.layout.view_alert_bottom : R.layout.view_edit_bottom;
        root = LayoutInflater.from(context).inflate(layout, null);
        dialog = new Dialog(context, centred ? R.style.AlertDialogStyle : R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (centred) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            root.findViewById(R.id.lLayout_bg)
                    .setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            txtTitle = root.findViewById(R.id.txt_title);
            txtSubTitle = root.findViewById(R.id.txt_sub_title);
            txtMsg = root.findViewById(R.id.txt_msg);
        } else {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            txtTitle = root.findViewById(R.id.tv_dialog_title);
            txtSubTitle = root.findViewById(R.id.tv_dialog_sub_title);
            root.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        }
        if (type == Type.INPUT) {
            root.findViewById(R.id.ll_two_input).setVisibility(View.GONE);
        } else if (type == Type.TWO_INPUT) {
            root.findViewById(R.id.edit_text).setVisibility(View.GONE);
        }
        if (type == Type.INPUT || type == Type.TWO_INPUT) {
            root.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                String input = text(type == Type.INPUT ? R.id.edit_text : R.id.edit_text2);
                String input2 = type == Type.INPUT ? null : text(R.id.edit_text3);
                if (onInputListener == null || onInputListener.onInput(input, input2)) {
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    public Alert setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public Alert setSubTitle(String subTitle) {
        txtSubTitle.setText(subTitle);
        txtSubTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The message may be plain text or an HTML document; HTML is rendered, without its head.
     */
    public Alert setMsg(String msg) {
        root.findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
        if (msg != null && Pattern.compile("<[a-zA-Z/!][^>]*>").matcher(msg).find()) {
            txtMsg.setText(Html.fromHtml(msg.replaceAll("(?is)<head>.*?</head>", ""), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtMsg.setText(msg);
        }
        return this;
    }

    public Alert setMsgGravity(int gravity) {
        txtMsg.setGravity(gravity);
        return this;
    }

    public Alert setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public Alert setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public Alert setPositiveButton(String text, View.OnClickListener listener) {
        showPosBtn = true;
        setButton(R.id.btn_pos, text, listener);
        return this;
    }

    public Alert setNegativeButton(String text) {
        return setNegativeButton(text, null);
    }

    public Alert setNegativeButton(String text, View.OnClickListener listener) {
        showNegBtn = true;
        setButton(R.id.btn_neg, text, listener);
        return this;
    }

    private void setButton(int id, String text, View.OnClickListener listener) {
        TextView button = root.findViewById(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public Alert addItem(String[] names) {
        if (names != null) {
            for (String name : names) {
                items.add(new ItemBean(name, 0));
            }
        }
        return this;
    }

    /**
     * Highlights the row at this index; -1 highlights none.
     */
    public Alert setItemSelected(int position) {
        selectedPosition = position;
        return this;
    }

    public Alert setOnItemClickListener(AlertAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public Alert setInputText(String text) {
        ((EditText) root.findViewById(R.id.edit_text)).setText(text);
        return this;
    }

    public Alert setTwoInputText(String text, String text2) {
        ((EditText) root.findViewById(R.id.edit_text2)).setText(text);
        ((EditText) root.findViewById(R.id.edit_text3)).setText(text2);
        return this;
    }

    public Alert setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
        return this;
    }

    public Dialog show() {
        if (type == Type.DEFAULT) {
            layoutButtons();
        } else if (type == Type.BOTTOM) {
            AlertAdapter adapter = new AlertAdapter(context, items, selectedPosition);
            adapter.setOnItemClickListener((view, position) -> {
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            });
            RecyclerView list = root.findViewById(R.id.rv_content);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(adapter);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Hides the button that was not set; a lone button spans the whole width.
     */
    private void layoutButtons() {
        if (showPosBtn && showNegBtn) {
            return;
        }
        root.findViewById(R.id.v_line).setVisibility(View.GONE);
        View pos = root.findViewById(R.id.btn_pos);
        View neg = root.findViewById(R.id.btn_neg);
        pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        pos.setBackgroundResource(R.drawable.alert_btn_bottom_selector);
        neg.setBackgroundResource(R.drawable.alert_btn_bottom_selector);
    }

    private String text(int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }
}
