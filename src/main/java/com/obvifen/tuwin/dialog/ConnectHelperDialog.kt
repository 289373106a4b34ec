/*
 * Shows a permission dialog with a location row and a storage row. Storage means media images and
 * video on Android 13 and later, and external storage before that. Each row is visible only while
 * its permission is missing. The companion show() checks both groups and adds the dialog only when
 * something is missing; it returns true when nothing is needed. Submit requests location while its
 * row is visible, and otherwise requests storage. Each full grant hides its row, and the dialog
 * closes itself once location and all storage permissions are granted. Reject closes it with a
 * toast.
 */
package com.obvifen.tuwin.dialog

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.BaseDialogFragment
import com.obvifen.tuwin.databinding.DialogConnectHelperBinding
import com.obvifen.tuwin.utils.ToastUtil

class ConnectHelperDialog : BaseDialogFragment() {
    lateinit var binding: DialogConnectHelperBinding

    override fun getContentRoot(): View {
        binding = DialogConnectHelperBinding.inflate(
            layoutInflater
        )
        return binding.getRoot()
    }

    /**
     * Stretches the window to full width with content height and applies the dialog animation on
     * every start.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setWindowAnimations(R.style.DialogAnimation)
        }
    }

    override fun initView() {
        // Row visibility is set from the current grant state. The submit handler later treats a
        // visible location title as the sign that location is still missing.
        val hasLocationPermission = XXPermissions.isGrantedPermission(
            context,
            Permission.ACCESS_FINE_LOCATION
        )
        if (!hasLocationPermission) {
            binding.tvLocationTitle.setVisibility(View.VISIBLE)
            binding.tvLocationItem.setVisibility(View.VISIBLE)
        } else {
            binding.tvLocationTitle.setVisibility(View.GONE)
            binding.tvLocationItem.setVisibility(View.GONE)
        }

        // On TIRAMISU (API 33) and above, both media permissions must be granted. Below it, only
        // READ_EXTERNAL_STORAGE counts.
        val hasStoragePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            XXPermissions.isGrantedPermission(
                context,
                Permission.READ_MEDIA_IMAGES,
                Permission.READ_MEDIA_VIDEO
            )
        } else {
            XXPermissions.isGrantedPermission(
                context,
                Permission.READ_EXTERNAL_STORAGE
            )
        }
        if (!hasStoragePermission) {
            binding.tvStorageTitle.setVisibility(View.VISIBLE)
            binding.tvStorageItem.setVisibility(View.VISIBLE)
        } else {
            binding.tvStorageTitle.setVisibility(View.GONE)
            binding.tvStorageItem.setVisibility(View.GONE)
        }

        binding.btnSubmit.setOnClickListener { v: View? ->
            if (binding.tvLocationTitle.getVisibility() == View.VISIBLE) {
                // Location is requested first. Storage is requested on a later tap, once the
                // location row is hidden, so a user missing both taps submit twice.
                XXPermissions.with(this)
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String?>?,
                            all: Boolean
                        ) {
                            // Only a full grant hides the row. A partial grant leaves it visible,
                            // so the next tap asks again.
                            if (all) {
                                binding.tvLocationTitle.setVisibility(View.GONE)
                                binding.tvLocationItem.setVisibility(View.GONE)

                                val permissions: Array<String?>
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    permissions = arrayOf(
                                        Permission.READ_MEDIA_IMAGES,
                                        Permission.READ_MEDIA_VIDEO
                                    )
                                } else {
                                    permissions = arrayOf(Permission.READ_EXTERNAL_STORAGE)
                                }
                                // The spread passes one combined array, so location and every
                                // storage permission are checked together. On API 33 that is three
                                // permissions, and all must be granted before the dialog closes.
                                if (XXPermissions.isGrantedPermission(
                                        requireContext(),
                                        *arrayOf<Array<String?>>(
                                            (arrayOf<String?>(Permission.ACCESS_FINE_LOCATION) + permissions)
                                        )
                                    )
                                ) {
                                    dismissAllowingStateLoss()
                                }
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String?>?,
                            never: Boolean
                        ) {
                            // Any denial, permanent or not, only shows a toast. The dialog stays
                            // open, so submit can be tapped again.
                            ToastUtil.showMessage(R.string.permission_grant_failed)
                        }
                    })
            } else {
                // This branch runs only when the location row is hidden, meaning location was
                // already granted when initView ran or granted by an earlier tap.
                val storagePermissions: Array<String?>
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    storagePermissions = arrayOf(
                        Permission.READ_MEDIA_IMAGES,
                        Permission.READ_MEDIA_VIDEO
                    )
                } else {
                    storagePermissions = arrayOf(Permission.READ_EXTERNAL_STORAGE)
                }
                XXPermissions.with(this)
                    .permission(*storagePermissions)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String?>?,
                            all: Boolean
                        ) {
                            if (all) {
                                binding.tvStorageTitle.setVisibility(View.GONE)
                                binding.tvStorageItem.setVisibility(View.GONE)
                                // Location is checked again here together with storage, rather
                                // than inferred from its hidden row.
                                if (XXPermissions.isGrantedPermission(
                                        requireContext(),
                                        *arrayOf<Array<String?>>(
                                            (arrayOf<String?>(Permission.ACCESS_FINE_LOCATION) + storagePermissions)
                                        )
                                    )
                                ) {
                                    dismissAllowingStateLoss()
                                }
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String?>?,
                            never: Boolean
                        ) {
                            // As with location, a denial keeps the dialog and its storage row in
                            // place.
                            ToastUtil.showMessage(R.string.permission_grant_failed)
                        }
                    })
            }
        }

        // Closes without requesting anything, then tells the user by toast that connecting cannot
        // go ahead without the permissions.
        binding.btnReject.setOnClickListener { v: View? ->
            dismissAllowingStateLoss()
            ToastUtil.showMessage(R.string.no_permission_cannot_connect)
        }

        // Outside taps and the back key do not close the dialog. It goes away only through reject
        // or once everything is granted.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Returns true when location and the storage permissions for this SDK level are all
         * granted, so the caller can go on. Otherwise it adds the dialog under the
         * "ConnectHelperDialog" tag and returns false. commitAllowingStateLoss lets the add go
         * through even after the host has saved its state.
         */
        fun show(context: Context, fragmentManager: FragmentManager): Boolean {
            val storagePermissions: Array<String?>
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                storagePermissions = arrayOf(
                    Permission.READ_MEDIA_IMAGES,
                    Permission.READ_MEDIA_VIDEO
                )
            } else {
                storagePermissions = arrayOf(Permission.READ_EXTERNAL_STORAGE)
            }
            if (!XXPermissions.isGrantedPermission(
                    context,
                    *arrayOf<Array<String?>>(
                        (arrayOf<String?>(Permission.ACCESS_FINE_LOCATION) + storagePermissions)
                    )
                )
            ) {
                val ft = fragmentManager.beginTransaction()
                ft.add(ConnectHelperDialog(), "ConnectHelperDialog")
                ft.commitAllowingStateLoss()
                return false
            }
            return true
        }
    }
}
