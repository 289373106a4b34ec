/*
 * Shows the memory card screen: a card usage summary on top and a tabbed pager of storage item
 * lists below. onCreate reads the twoCamera extra, makes the summary card open
 * StorageManagerActivity, then calls initData, which requests the card status over the network and
 * builds the tabs. The tab set depends on the stored "boardversion" and the twoCamera flag. The
 * pager creates each tab's fragment on first use and caches it in mFragments. The loading holder's
 * retry reruns initData, so both the status and the tabs are rebuilt.
 */
package com.obvifen.tuwin.activity

import android.content.Intent
import android.icu.text.DecimalFormat
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.billy.android.loading.Gloading
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityStorageTabBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.fragment.StorageSdcardItemFragment
import com.obvifen.tuwin.model.SdcardStatus
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.CommonUtil

class StorageTabActivity : ToolBarActivity() {
    companion object {
        /**
         * The extra key "twoCamera" must match the key read in onCreate, where a missing extra
         * defaults to false.
         */
        fun launchActivity(activity: BaseActivity, twoCamera: Boolean) {
            val intent = Intent(activity, StorageTabActivity::class.java)
            intent.putExtra("twoCamera", twoCamera)
            activity.launchByRightToLeftAnim(intent)
        }
    }


    lateinit var binding: ActivityStorageTabBinding
    private lateinit var holder: Gloading.Holder

    /**
     * Holds one slot per tab, filled as the pager asks for each item; initTab replaces it with a
     * new array sized to the current tab count.
     */
    private var mFragments: Array<StorageSdcardItemFragment?>? = null
    var twoCamera = false;

    /**
     * onCreate uses binding right after super.onCreate, so binding and holder must already be set
     * by then.
     */
    override fun getContentRoot(): View {
        binding = ActivityStorageTabBinding.inflate(layoutInflater)
        // The holder wraps only the pager, so loading and retry states cover the tab content but
        // not the tab strip or the card summary.
        holder = Gloading.getDefault().wrap(binding.viewPager)
        holder.withRetry {
            initData()
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultBar(getString(R.string.title_memory_card))

        twoCamera = intent.getBooleanExtra("twoCamera", false)

        // handle sdcard card click
        binding.sdcardRoot.root.setOnDebouncedClickListener {
            launchByRightToLeftAnim(
                StorageManagerActivity::class.java
            )
        }
        initData()
    }

    private fun initData() {
        refreshSdcard()
        initDir()
    }

    private fun initDir() {
        val board = TuwinApplication.instance.preferenceHelper.get("boardversion")

        // 针对板子版本区分显示
        var onlyOneVideo: Boolean = when (board) {
            "Hi.10B_SYXD.DBG.GC2053.Z" -> false
            "Hi.10E_SYXD.DBG.GC2083.Z" -> false
            else -> {
                true
            }
        }
        if(twoCamera){
            onlyOneVideo = false
        }

        // LinkedHashMap keeps insertion order, so the tab order follows the assignment order
        // below. Keys are passed to the fragments and values become tab titles: three tabs for one
        // camera, six for two.
        val keyValue: LinkedHashMap<String, String> = LinkedHashMap()
        if (onlyOneVideo) {
            // 只有一个前路
            keyValue["norm"] = getString(R.string.front_camera_video)
            keyValue["emr"] = getString(R.string.front_camera_emergency_video)
            keyValue["photo"] = getString(R.string.front_camera_photo)
        } else {
            // 有前后路
            keyValue["norm"] = getString(R.string.front_camera_video)
            keyValue["back_norm"] = getString(R.string.rear_camera_video)
            keyValue["emr"] = getString(R.string.front_camera_emergency_video)
            keyValue["back_emr"] = getString(R.string.rear_camera_emergency_video)
            keyValue["photo"] = getString(R.string.front_camera_photo)
            keyValue["back_photo"] = getString(R.string.rear_camera_photo)
        }
        this.initTab(keyValue)
    }

    private fun initTab(tabKey: LinkedHashMap<String, String>) {
        val keyList = tabKey.keys.toList()
        mFragments = arrayOfNulls(keyList.size)
        // With this behavior only the visible fragment reaches the resumed state.
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                // A cached fragment is returned when present; otherwise a new one is built for
                // that key and stored in its slot.
                val fragment = mFragments?.get(position)
                return if (fragment != null) {
                    fragment
                } else {
                    StorageSdcardItemFragment.getInstance(keyList[position]).apply {
                        mFragments?.set(position, this)
                    }
                }
            }

            override fun getCount(): Int {
                return tabKey.size
            }
        }
        // The titles come from the same map as keyList, so each title lines up with its fragment's
        // key by position.
        binding.tabLayout.setViewPager(binding.viewPager, tabKey.values.toTypedArray())
        binding.tabLayout.setSnapOnTabClick(true)
    }

    private fun refreshSdcard() {
        NetworkUtil.bind(api.sdStatus(), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                // The elvis operator binds tighter than ==, so a missing status becomes "-1" and
                // takes the else branch.
                val sdCardStatus: SdcardStatus = if (data?.get("sdstatus") ?: "-1" == "1") {
                    val free = data?.get("sdfreespace")?.toIntOrNull() ?: 0
                    val total = data?.get("sdtotalspace")?.toIntOrNull() ?: 0
                    // Both sizes are divided by 1024; for example, free 2048 and total 30720 give
                    // 2 and 30. Non-numeric or missing sizes count as 0.
                    SdcardStatus(free / 1024f, total / 1024f, "1")
                } else {
                    SdcardStatus(0f, 0f, data?.get("sdstatus") ?: "-1")
                }
                val used = sdCardStatus.total - sdCardStatus.free
                // Status 0 means not inserted and 1 means normal. Any other value, or a
                // non-numeric one that maps to -1, is shown as abnormal.
                when (sdCardStatus.status?.toIntOrNull() ?: -1) {
                    0 -> {
                        binding.sdcardRoot.tvSdcardStatus.text =
                            getString(R.string.memory_card_not_inserted)
                        binding.sdcardRoot.tvSdcardUsage.text = ""
                        binding.sdcardRoot.viewSeekStep.layoutParams.width = 0
                    }
                    1 -> {
                        binding.sdcardRoot.tvSdcardStatus.text =
                            getString(R.string.storage_card_status_normal)
                        // The "#.##" pattern drops trailing zeros and keeps at most two decimals,
                        // so 28.0 shows as "28" and 29.5 as "29.5".
                        val df = DecimalFormat("#.##")
                        binding.sdcardRoot.tvSdcardUsage.text = getString(
                            R.string.storage_used_total_format,
                            df.format(used),
                            df.format(sdCardStatus.total)
                        )
                        // 根据存储空间比例修改宽度
                        val totalWidth =
                            CommonUtil.getScreenWidth(this@StorageTabActivity) - CommonUtil.dpToPx(
                                32
                            )
                        val seekStepParams = binding.sdcardRoot.viewSeekStep.layoutParams
                        // The bar width is the usable width scaled by used over total; for
                        // example, 1000 px with 28 of 30 used gives 933. A total of 0 gives 0/0 =
                        // NaN, which toInt turns into 0.
                        seekStepParams.width = (totalWidth * used / sdCardStatus.total).toInt()
                        // Assigning the params back makes the view request a layout so that the
                        // new width takes effect.
                        binding.sdcardRoot.viewSeekStep.layoutParams = seekStepParams
                    }
                    else -> {
                        binding.sdcardRoot.tvSdcardStatus.text =
                            getString(R.string.storage_card_status_abnormal)
                        binding.sdcardRoot.tvSdcardUsage.text = ""
                        binding.sdcardRoot.viewSeekStep.layoutParams.width = 0
                    }
                }
            }

            // On failure only the status text changes; the usage text and the bar keep their
            // previous values.
            override fun onError(code: String?) {
                binding.sdcardRoot.tvSdcardStatus.text =
                    getString(R.string.storage_card_read_failed)
            }
        })
    }
}
