/*
 * Shows a full-width dialog with a version label, an update log and upgrade and close buttons. The
 * companion show() builds the fragment, stores the version, log and callbacks in its fields, and
 * hands it to the FragmentManager. getContentRoot inflates the layout and caches its views, and
 * initView fills them and wires up the clicks. Two posted frames later, the dimmed backdrop fades
 * in while the content slides up from screen height. Every way of closing runs its callback first,
 * then the overridden dismiss plays the reverse animation and removes the dialog only when that
 * animation ends.
 */
package com.obvifen.tuwin.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.BaseDialogFragment
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.utils.SystemBarTintManager

/**
 * 升级通知弹窗（从底部弹出）
 */
class FirmwareUpdateBottomSheet : BaseDialogFragment() {

    companion object {
        /**
         * 显示固件升级弹窗
         * @param fragmentManager FragmentManager
         * @param version 升级版本号
         * @param updateLog 更新日志
         * @param onUpgradeClick 升级按钮点击回调
         * @param onCloseClick 关闭按钮点击回调
         */
        fun show(
            fragmentManager: FragmentManager,
            version: String? = null,
            updateLog: String? = null,
            onUpgradeClick: (() -> Unit)? = null,
            onCloseClick: (() -> Unit)? = null
        ) {
            val fragment = FirmwareUpdateBottomSheet()
            fragment.newVersion = version
            fragment.updateLog = updateLog
            fragment.didClickUpgrade = onUpgradeClick
            fragment.didClickClose = onCloseClick
            // The tag lets callers find this dialog with findFragmentByTag, and each call creates
            // a new instance.
            fragment.show(fragmentManager, "FirmwareUpdateBottomSheet")
        }
    }

    private var newVersion: String? = null
    private var updateLog: String? = null

    /**
     * These are public so callers can also set them directly, and a null value means the button
     * only closes the dialog.
     */
    var didClickUpgrade: (() -> Unit)? = null
    var didClickClose: (() -> Unit)? = null

    /**
     * These views are cached from the inflated layout and stay null until getContentRoot runs, so
     * every use goes through a safe call.
     */
    private var blackBgView: View? = null
    private var contentView: View? = null
    private var titleLabel: TextView? = null
    private var versionLabel: TextView? = null
    private var updateLogTextView: TextView? = null
    private var upgradeBtn: TextView? = null
    private var closeBtn: View? = null
    private var iconImageView: ImageView? = null

    /** onStart runs again after the app comes back from the background; the bar is added once. */
    private var navigationBarPadded = false

    override fun getContentRoot(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_update, null)

        blackBgView = view.findViewById(R.id.blackBgView)
        contentView = view.findViewById(R.id.contentView)
        titleLabel = view.findViewById(R.id.titleLabel)
        versionLabel = view.findViewById(R.id.versionLabel)
        updateLogTextView = view.findViewById(R.id.updateLogTextView)
        upgradeBtn = view.findViewById(R.id.upgradeBtn)
        closeBtn = view.findViewById(R.id.closeBtn)
        iconImageView = view.findViewById(R.id.iconImageView)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogAnimation is applied here as the dialog style and again as the window animation in
        // onStart.
        setStyle(STYLE_NORMAL, R.style.DialogAnimation)
    }

    /**
     * The navigation bar height is added to the existing bottom padding once, e.g. 16px + 48px
     * gives 64px, so the buttons sit above the bar.
     */
    override fun onStart() {
        super.onStart()

        // 设置 Window 属性
        dialog?.window?.let { window ->
            // 设置窗口宽度为全屏
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // 设置窗口动画，使用 styles.xml 中的 DialogAnimation 动画
            window.setWindowAnimations(R.style.DialogAnimation)

            // 额外设置背景变暗，确保有遮罩效果
            window.setDimAmount(0.6f)
        }

        // 适配底部安全区
        if (!navigationBarPadded) contentView?.setPadding(
            contentView?.paddingLeft ?: 0,
            contentView?.paddingTop ?: 0,
            contentView?.paddingRight ?: 0,
            (contentView?.paddingBottom ?: 0) + SystemBarTintManager(activity).config.getNavigationBarHeight(requireContext())
        )
        // The flag is set even when contentView is null, so a later onStart never adds the
        // padding.
        navigationBarPadded = true
    }

    override fun initView() {
        // 设置版本号
        newVersion?.let {
            // With version "1.2.0" the label shows 最新版本: 1.2.0, and a null version falls through
            // to the run branch and shows --.
            versionLabel?.text = "最新版本: $it"
        } ?: run {
            versionLabel?.text = "最新版本: --"
        }

        // 设置更新日志
        updateLogTextView?.text = updateLog ?: ""

        // 关闭按钮
        closeBtn?.setOnDebouncedClickListener {
            closeAction()
        }

        // 升级按钮
        upgradeBtn?.setOnDebouncedClickListener {
            upgradeAction()
        }

        // 背景遮罩点击关闭
        blackBgView?.setOnClickListener {
            closeAction()
        }

        // 使用 post 延迟执行显示动画
        view?.post {
            // 连续两次 post 后执行动画
            view?.post {
                animateShow()
            }
        }
    }

    /**
     * 显示动画
     */
    private fun animateShow() {
        // 背景遮罩透明度动画
        blackBgView?.let { view ->
            view.alpha = 0f
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                duration = 300
                start()
            }
        }

        // 内容从底部滑入动画
        contentView?.let { view ->
            val screenHeight = resources.displayMetrics.heightPixels.toFloat()
            // Starting at full screen height puts the content below the visible area whatever its
            // own height, so on a 2400px screen it moves from 2400 to 0 over 300ms.
            view.translationY = screenHeight
            ObjectAnimator.ofFloat(view, "translationY", screenHeight, 0f).apply {
                duration = 300
                start()
            }
        }
    }

    /**
     * 关闭动画
     */
    private fun animateDismiss(callback: () -> Unit) {
        // 背景遮罩透明度动画
        blackBgView?.let { view ->
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
                duration = 300
                start()
            }
        }

        // 内容向底部滑出动画
        contentView?.let { view ->
            val screenHeight = resources.displayMetrics.heightPixels.toFloat()
            // The animation starts at 0, not at the current translationY, so a close during the
            // slide-in first jumps to the resting position.
            ObjectAnimator.ofFloat(view, "translationY", 0f, screenHeight).apply {
                duration = 300
                addListener(object : AnimatorListenerAdapter() {
                    // Only the end of the content animation triggers the callback, and the alpha
                    // animation of the same length is not waited on.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        callback()
                    }
                })
                start()
            }
        } ?: run {
            // 没有内容视图时直接回调
            callback()
        }
    }

    private fun closeAction() {
        // The callback runs before the exit animation, while the dialog is still showing.
        didClickClose?.invoke()
        dismiss()
    }

    private fun upgradeAction() {
        didClickUpgrade?.invoke()
        dismiss()
    }

    /**
     * Overriding dismiss sends every close through the animation, and dismissAllowingStateLoss
     * does not throw if state was saved while the 300ms animation ran.
     */
    override fun dismiss() {
        animateDismiss {
            dismissAllowingStateLoss()
        }
    }
}
