/*
 * Shows the state of the device's memory card and lets the user format it. getSDStatus asks the
 * API for the card status and maps it to a status line and two capacity labels. Formatting takes
 * several steps: a confirm dialog, then a progress dialog, then handleRecord with
 * expectedCamStatus set to false. Only a true result from that callback sends formatSdCard. A
 * successful format calls getSDStatus again so the labels show the newly formatted card.
 */
package com.obvifen.tuwin.activity

import android.icu.text.DecimalFormat
import android.os.Bundle
import android.view.View
import com.soldaro.alert.Alert
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityStorageManagerBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.ToastUtil

class StorageManagerActivity : ToolBarActivity() {

    private lateinit var binding: ActivityStorageManagerBinding

    override fun getContentRoot(): View {
        binding = ActivityStorageManagerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDefaultBar(getString(R.string.title_storage_settings))

        binding.btnRestoreSdcard.setOnDebouncedClickListener {
            Alert(this).builder()
                .setTitle(getString(R.string.dialog_confirm_format_memory_card))
                .setPositiveButton(getString(R.string.confirm)) {
                    // The progress dialog stays open across both async steps and is hidden on
                    // every outcome.
                    showProgressDialog(getString(R.string.formatting))
                    TuwinApplication.instance.handleRecord(
                        expectedCamStatus = false,
                        callback = {
                            if (it) {
                                // This request is made only when handleRecord reports true.
                                NetworkUtil.bind(
                                    getApi().formatSdCard(),
                                    object : NetworkListener() {
                                        override fun onSuccess(data: HashMap<String, String>?) {
                                            hideProgressDialog()
                                            ToastUtil.showMessage(getString(R.string.format_success))
                                            // Queries the card again so the capacity labels show
                                            // the values after formatting.
                                            getSDStatus()
                                        }

                                        override fun onError(code: String?) {
                                            hideProgressDialog()
                                            ToastUtil.showMessage(getString(R.string.format_failed))
                                        }

                                    })
                            } else {
                                hideProgressDialog()
                                // A false result from handleRecord is reported as a failed format,
                                // and no format request is sent.
                                ToastUtil.showMessage(getString(R.string.format_failed))
                            }
                        }
                    )
                }
                .setNegativeButton(getString(R.string.cancel))
                .show()
        }

        binding.btnRemoveSdcard.setOnDebouncedClickListener {

        }

        // Loads the card status once when the screen is created.
        getSDStatus()
    }

    override fun onResume() {
        super.onResume()

    }

    fun getSDStatus() {
        NetworkUtil.bind(getApi().sdStatus(), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                // A null map, a missing key or a non-numeric value all become -1, which falls
                // through to the error branch.
                when (data?.get("sdstatus")?.toIntOrNull() ?: -1) {
                    0 -> {
                        binding.tvStorageStatus.text =
                            getString(R.string.memory_card_not_inserted)
                        // INVISIBLE hides the capacity labels but keeps their space in the layout.
                        binding.tvStorageRemains.visibility = View.INVISIBLE
                        binding.tvStorageTotal.visibility = View.INVISIBLE
                    }
                    1 -> {
                        // Prints up to two decimals and drops trailing zeros, so 1536/1024 shows
                        // "1.5" and 1000/1024 shows "0.98".
                        val formatter = DecimalFormat("#.##")

                        // A missing or non-integer value counts as 0, so the label shows "0" and
                        // no error is raised.
                        val freespace = data?.get("sdfreespace")?.toIntOrNull() ?: 0
                        binding.tvStorageRemains.text = getString(
                            R.string.remaining_capacity_format,
                            formatter.format(freespace / 1024F)
                        )

                        val totalspace = data?.get("sdtotalspace")?.toIntOrNull() ?: 0
                        binding.tvStorageTotal.text = getString(
                            R.string.total_capacity_format,
                            formatter.format(totalspace / 1024F)
                        )
                        binding.tvStorageStatus.text =
                            getString(R.string.storage_card_status_good)
                        binding.tvStorageRemains.visibility = View.VISIBLE
                        binding.tvStorageTotal.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.tvStorageStatus.text =
                            getString(R.string.memory_card_error)
                        binding.tvStorageRemains.visibility = View.INVISIBLE
                        binding.tvStorageTotal.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onError(code: String?) {
                // Only the status line changes here, so the capacity labels keep whatever text and
                // visibility they had before.
                binding.tvStorageStatus.text =
                    getString(R.string.storage_card_read_failed)
            }
        })
    }
}
