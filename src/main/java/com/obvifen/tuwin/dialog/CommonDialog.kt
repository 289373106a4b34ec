/*
 * Shows a full-width dialog with a title, an optional message and up to two optional buttons, all
 * read from argument strings. showDialog puts the strings in a Bundle, sets the two callbacks on
 * the instance and adds the dialog to the FragmentManager. getContentRoot must run before
 * initView, because it creates the binding that initView uses. Each button runs its callback and
 * then dismisses the dialog.
 */
package com.obvifen.tuwin.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.BaseDialogFragment
import com.obvifen.tuwin.databinding.DialogCommonBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.utils.SystemBarTintManager
import androidx.fragment.app.FragmentManager

class CommonDialog: BaseDialogFragment() {

    // 主要按钮点击事件
    var primaryClickListener: (() -> Unit)? = null

    // 次要按钮点击事件
    var secondClickListener: (() -> Unit)? = null

    /**
     * Set in getContentRoot; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogCommonBinding

    override fun getContentRoot(): View {
        binding = DialogCommonBinding.inflate(layoutInflater)
        // Adds the navigation bar height to the bottom padding, e.g. 16px plus a 48px bar gives
        // 64px.
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            binding.root.paddingBottom + SystemBarTintManager(activity).config.getNavigationBarHeight(
                requireContext()
            ),
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        getDialog()?.apply {
            window?.apply {
                // Runs in onStart, once the dialog window exists: full width, height wrapping the
                // content.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setWindowAnimations(R.style.DialogAnimation)
            }
        }
    }

    override fun initView() {
        binding.apply {
            tvTitle.text = arguments?.getString("title")

            // A missing or null string hides the view instead of leaving it empty; the same
            // applies to both buttons.
            arguments?.getString("content")?.let {
                tvSubTitle.visibility = View.VISIBLE
                tvSubTitle.text = it
            } ?: kotlin.run {
                tvSubTitle.visibility = View.GONE
            }

            arguments?.getString("primaryText")?.let {
                btnPrimary.visibility = View.VISIBLE
                btnPrimary.text = it
                // The callback runs first, then the dialog dismisses, and this is allowed even
                // after the host has saved its state.
                btnPrimary.setOnDebouncedClickListener {
                    primaryClickListener?.invoke()
                    dismissAllowingStateLoss()
                }
            } ?: kotlin.run {
                btnPrimary.visibility = View.GONE
            }

            arguments?.getString("secondText")?.let {
                btnSecond.visibility = View.VISIBLE
                btnSecond.text = it
                btnSecond.setOnDebouncedClickListener {
                    secondClickListener?.invoke()
                    dismissAllowingStateLoss()
                }
            } ?: kotlin.run {
                btnSecond.visibility = View.GONE
            }
        }
        // Outside touches and back presses are both ignored.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun showDialog(
            fragmentManager: FragmentManager,
            title: String,
            content: String? = null,
            primaryText: String? = null,
            primaryClickListener: (() -> Unit)? = null,
            secondText: String? = null,
            secondClickListener: (() -> Unit)? = null,
        ) {
            val transaction = fragmentManager.beginTransaction()
            val dialog = CommonDialog()
            // Callbacks go on the instance; only the four strings go in the Bundle, and null
            // strings stay null.
            dialog.primaryClickListener = primaryClickListener
            dialog.secondClickListener = secondClickListener
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            bundle.putString("primaryText", primaryText)
            bundle.putString("secondText", secondText)
            dialog.arguments = bundle
            // Added without a container under the tag "CommonDialog", and this is allowed after
            // the host has saved its state.
            transaction
                .add(dialog, "CommonDialog")
                .commitAllowingStateLoss()
        }
    }
}
