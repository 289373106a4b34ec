/*
 * Settings screen for a connected camera device: each row either toggles a device parameter, opens
 * a picker or input dialog, or starts another screen. On creation a fixed queue of reads is sent
 * one at a time, and each network callback starts the next one, so the device is asked for only
 * one of these values at a time. Every switch has an isInitializing flag that its listener checks,
 * so values written by code are not sent back to the device. A write goes through setSettings and
 * realSetSetting, and a failed write flips the switch back. The Wi-Fi default-mode row fetches its
 * own capability and state separately from the queue.
 */
package com.obvifen.tuwin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.soldaro.alert.Alert
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityMoreSettingsBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.ActivityStack
import com.obvifen.tuwin.utils.ToastUtil
import com.obvifen.tuwin.utils.logging.Timber

/**
 * 更多设置Activity
 */
class MoreSettingsActivity : ToolBarActivity(), View.OnClickListener {

    /**
     * One queued read: type is the parameter name sent to the device. When isCommParam is true the
     * read goes to getCommParam and pType is ignored; otherwise pType picks the getSettings
     * endpoint.
     */
    private data class RequestItem(
        val type: String,
        val pType: Int,
        val isCommParam: Boolean = false
    )

    private lateinit var binding: ActivityMoreSettingsBinding

    /**
     * Picker entries for the recording-duration dialog, already shown with the localized minute
     * suffix in place of "MIN". It stays null until the first click fetches it, and then it is
     * reused.
     */
    private var recordList: Array<String>? = null

    /**
     * Picker entries for the resolution dialog; null until the first click fetches them.
     */
    private var videoSizeList: Array<String>? = null

    private var windNoiseCapability: List<String>? = null

    /**
     * These six flags all start true, so a switch ignores user toggles until the queued read for
     * it succeeds and clears the flag. If that read fails, the flag stays true and toggles on that
     * switch send nothing.
     */
    private var isInitializingUrgentLevel = true

    private var isInitializingParkingLevel = true

    private var isInitializingShangxia = true

    private var isInitializingZuoyou = true

    private var isInitializingRecordVoice = true

    private var isInitializingWindNoise = true

    /**
     * wifiModeOptions holds the keys of wifiModeDescriptions that the device offers, in capability
     * order. currentWifiMode holds the raw value last read from or written to the device.
     */
    private var wifiModeOptions: List<String>? = null
    private var currentWifiMode: String? = null

    /**
     * The insertion order gives OFF, ON, ALWAYSON. That order is used whenever the device
     * capability is missing or unusable, and these keys are the only modes the picker can offer.
     */
    private val wifiModeDescriptions: LinkedHashMap<String, String> by lazy {
        linkedMapOf(
            "OFF" to getString(R.string.wifi_mode_off_desc),
            "ON" to getString(R.string.wifi_mode_on_desc),
            "ALWAYSON" to getString(R.string.wifi_mode_always_on_desc)
        )
    }

    /**
     * Index of the next item to send. executeNextRequest moves it forward before it issues the
     * call, so a callback that runs late cannot send the same item again.
     */
    private val requestQueue = ArrayList<RequestItem>()
    private var currentRequestIndex = 0

    override fun getContentRoot(): View {
        binding = ActivityMoreSettingsBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDefaultBar(getString(R.string.title_more_settings))

        binding.apply {
            btnCircleRecordDuration.setOnDebouncedClickListener(this@MoreSettingsActivity)
            btnSyncTime.setOnDebouncedClickListener(this@MoreSettingsActivity)
            btnDpiSetting.setOnDebouncedClickListener(this@MoreSettingsActivity)
            btnDeviceName.setOnDebouncedClickListener(this@MoreSettingsActivity)
            btnStorageSetting.setOnDebouncedClickListener(this@MoreSettingsActivity)
            btnSoftwareUpdate.setOnDebouncedClickListener(this@MoreSettingsActivity)
            btnResetDevice.setOnDebouncedClickListener(this@MoreSettingsActivity)
            btnWifiSetting.setOnDebouncedClickListener(this@MoreSettingsActivity)
            btnWifiMode.setOnDebouncedClickListener {
                showWifiModeSelector()
            }
            btnUrgentLevel.setOnDebouncedClickListener(this@MoreSettingsActivity)
            btnParkingLevel.setOnDebouncedClickListener(this@MoreSettingsActivity)

            tvSoftVersion.text = GlobalData.deviceAttr?.get("softversion") ?: ""

            // 初始化并执行请求队列
            initRequestQueue()
            executeNextRequest()

            // 初始化设备备注名称
            tvDeviceName.text = preferenceHelper.getSSIDRemark(GlobalData.currentSSID)

            // 初始化监听函数
            setupSwitchListeners()
        }

        refreshWifiModeState()

        // 获取降噪能力列表
        loadWindNoiseCapability()
    }

    /**
     * The queue holds eight reads in a fixed order. The five camera reads use pType 3, which is
     * the single-value read in getSettings. The three GSR and noise items are read through
     * getCommParam. Clearing the list and resetting the index first means a second call starts
     * again from the top rather than adding to the old queue.
     */
    private fun initRequestQueue() {
        requestQueue.clear()
        currentRequestIndex = 0

        requestQueue.apply {
            // 系统设置项
            add(RequestItem("AUDIO", 3))
            add(RequestItem("FLIP", 3))
            add(RequestItem("MIRROR", 3))
            add(RequestItem("MEDIAMODE", 3))
            add(RequestItem("Rec_Split_Time", 3))

            // GSR系列设置项
            add(RequestItem("GSR_SENSITIVITY", 0, true))
            add(RequestItem("GSR_PARKING", 0, true))
            // 降噪系列设置项
            add(RequestItem("VCAPVQE", 0, true))
        }
    }

    /**
     * Starts at most one request. The chain continues only because every success and error
     * callback in getSettings and getCommParam calls this again. Once the index has passed the
     * end, any later calls, including ones made after a click-triggered read, only log and return.
     */
    private fun executeNextRequest() {
        if (currentRequestIndex >= requestQueue.size) {
            Timber.d("所有设置请求已完成")
            return
        }

        val currentRequest = requestQueue[currentRequestIndex]
        currentRequestIndex++

        when {
            currentRequest.isCommParam -> getCommParam(currentRequest.type)
            else -> getSettings(currentRequest.type, currentRequest.pType)
        }
    }

    /**
     * The row shows a loading text until the reply arrives. A missing "value" becomes an empty
     * string, which updateWifiModeDesc shows as the unknown-mode text.
     */
    private fun refreshWifiModeState() {
        binding.tvWifiModeDesc.text = getString(R.string.wifi_mode_loading)
        NetworkUtil.bind(api.getWifiDefaultState(), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                val value = data?.get("value") ?: ""
                currentWifiMode = value
                updateWifiModeDesc(value)
            }

            override fun onError(code: String?) {
                binding.tvWifiModeDesc.text = getString(R.string.wifi_mode_load_failed)
            }
        })
    }

    /**
     * On the first click the options are empty, so the method fetches them and calls itself again.
     * fetchWifiModeOptions always stores a non-empty list, so this recursion happens only once.
     */
    private fun showWifiModeSelector() {
        val options = wifiModeOptions
        if (options.isNullOrEmpty()) {
            fetchWifiModeOptions {
                showWifiModeSelector()
            }
            return
        }
        // Each option is shown with its description. A key that has no description would be shown
        // as the raw key, although the fetch filter only keeps known keys.
        val descriptions = options.map { wifiModeDescriptions[it] ?: it }.toTypedArray()
        // If the current mode is null or not offered, indexOf gives -1. That is clamped to 0 so
        // the first option is highlighted. Example: options [ON, ALWAYSON] with currentWifiMode
        // "OFF" gives index 0.
        val selectedIndex = options.indexOf(currentWifiMode).coerceAtLeast(0)
        Alert(this).builder(Alert.Type.BOTTOM)
            .setTitle(getString(R.string.wifi_mode_dialog_title))
            .setSubTitle(getString(R.string.wifi_mode_alert_subtitle))
            .addItem(descriptions)
            .setItemSelected(selectedIndex)
            .setOnItemClickListener { _, position ->
                setWifiMode(options[position])
            }
            .show()
    }

    /**
     * The capability string is split on commas, trimmed, and reduced to known keys. Example: "
     * ON,ALWAYSON ,X" gives [ON, ALWAYSON]. An empty result, a missing field or an error all fall
     * back to the three built-in modes, and onReady runs in every case.
     */
    private fun fetchWifiModeOptions(onReady: () -> Unit) {
        NetworkUtil.bind(getString(R.string.loading), api.getWifiDefaultStateCapability(), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                val capability = data?.get("capability")
                    ?.split(",")
                    ?.map { it.trim() }
                    ?.filter { wifiModeDescriptions.containsKey(it) }
                wifiModeOptions = if (capability.isNullOrEmpty()) wifiModeDescriptions.keys.toList() else capability
                onReady()
            }

            override fun onError(code: String?) {
                wifiModeOptions = wifiModeDescriptions.keys.toList()
                onReady()
            }
        })
    }

    /**
     * The displayed mode and currentWifiMode change only after the device accepts the write. On
     * error only a toast with the code is shown.
     */
    private fun setWifiMode(targetMode: String) {
        NetworkUtil.bind(getString(R.string.modifying), api.setWifiDefaultState(targetMode), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                ToastUtil.showMessage(getString(R.string.modify_success))
                currentWifiMode = targetMode
                updateWifiModeDesc(targetMode)
            }

            override fun onError(code: String?) {
                ToastUtil.showMessage(getString(R.string.modify_failed_with_code, code ?: ""))
            }
        })
    }

    /**
     * Any value that is not one of the three known keys, including the empty string, shows the
     * unknown-mode text.
     */
    private fun updateWifiModeDesc(value: String) {
        binding.tvWifiModeDesc.text = wifiModeDescriptions[value] ?: getString(R.string.wifi_mode_unknown)
    }

    /**
     * The three confirm-first switches (urgent, parking, wind noise) follow the same pattern. A
     * toggle to on is undone at once with the flag raised, so the undo is not sent. The switch
     * turns on, and the write is sent, only from the dialog's confirm button, so cancelling leaves
     * it off. Toggling off sends the write without asking.
     */
    private fun setupSwitchListeners() {
        binding.apply {
            // 紧急录制切换
            switchUrgentLevel.setOnCheckedChangeListener { _, isChecked ->
                if (isInitializingUrgentLevel) return@setOnCheckedChangeListener

                // The flag is raised around the programmatic uncheck because the uncheck fires
                // this same listener. Without it, the listener would send an OFF write.
                if (isChecked) {
                    // 回滚切换状态
                    isInitializingUrgentLevel = true
                    switchUrgentLevel.isChecked = false
                    isInitializingUrgentLevel = false

                    Alert(this@MoreSettingsActivity).builder()
                        .setTitle(getString(R.string.tips))
                        .setMsg(getString(R.string.emergency_recording_explanation))
                        .setPositiveButton(getString(R.string.confirm)) {
                            // 确认开启紧急录制
                            isInitializingUrgentLevel = true
                            switchUrgentLevel.isChecked = true
                            isInitializingUrgentLevel = false
                            // Enabling writes the fixed level MIDDLE through the comm-param path
                            // (pType 2). On read, any of LOW, MIDDLE or HIGH shows as on.
                            setSettings("GSR_SENSITIVITY", "MIDDLE", 2)
                        }
                        .setNegativeButton(getString(R.string.cancel)) {}
                        .show()
                } else {
                    setSettings("GSR_SENSITIVITY", "OFF", 2)
                }
            }

            // 停车模式切换
            switchParkingLevel.setOnCheckedChangeListener { _, isChecked ->
                if (isInitializingParkingLevel) return@setOnCheckedChangeListener

                if (isChecked) {
                    // 回滚切换状态
                    isInitializingParkingLevel = true
                    switchParkingLevel.isChecked = false
                    isInitializingParkingLevel = false

                    Alert(this@MoreSettingsActivity).builder()
                        .setTitle(getString(R.string.tips))
                        .setMsg(getString(R.string.parking_mode_explanation))
                        .setPositiveButton(getString(R.string.confirm)) {
                            // 确认开启停车模式
                            isInitializingParkingLevel = true
                            switchParkingLevel.isChecked = true
                            isInitializingParkingLevel = false
                            // Parking mode is enabled with level HIGH, and it is read back as on
                            // for LOW, MIDDLE or HIGH, the same as the urgent switch.
                            setSettings("GSR_PARKING", "HIGH", 2)
                        }
                        .setNegativeButton(getString(R.string.cancel)) {}
                        .show()
                } else {
                    setSettings("GSR_PARKING", "OFF", 2)
                }
            }

            // 上下翻转切换
            switchShangxia.setOnCheckedChangeListener { _, isChecked ->
                if (!isInitializingShangxia) {
                    // Plain switches send the write at once with ON or OFF. If it fails,
                    // realSetSetting inverts the switch back.
                    setSettings("FLIP", if (isChecked) "ON" else "OFF", 3)
                }
            }

            // 左右翻转切换
            switchZuoyou.setOnCheckedChangeListener { _, isChecked ->
                if (!isInitializingZuoyou) {
                    setSettings("MIRROR", if (isChecked) "ON" else "OFF", 3)
                }
            }

            // 录制语音切换
            switchRecordVoice.setOnCheckedChangeListener { _, isChecked ->
                if (!isInitializingRecordVoice) {
                    // Audio is written as "1" or "0" with pType 2, so realSetSetting sends it
                    // through setCommParam. The queue reads it with pType 3.
                    setSettings("AUDIO", if (isChecked) "1" else "0", 2)
                }
            }

            //降噪切换
            switchWindNoise.setOnCheckedChangeListener { _, isChecked ->
                if (isInitializingWindNoise) return@setOnCheckedChangeListener

                if (isChecked) {
                    // 回滚切换状态
                    isInitializingWindNoise = true
                    switchWindNoise.isChecked = false
                    isInitializingWindNoise = false

                    Alert(this@MoreSettingsActivity).builder()
                        .setTitle(getString(R.string.wind_noise_notice_title))
                        .setMsg(getString(R.string.wind_noise_notice_message))
                        .setPositiveButton(getString(R.string.confirm)) {
                            // 确认开启降噪
                            isInitializingWindNoise = true
                            switchWindNoise.isChecked = true
                            isInitializingWindNoise = false
                            setSettings("VCAPVQE", "ON", 2)
                        }
                        .setNegativeButton(getString(R.string.cancel)) {}
                        .show()
                } else {
                    setSettings("VCAPVQE", "OFF", 2)
                }
            }
        }
    }

    /**
     * Rows with their own lambda, such as the Wi-Fi mode row, never reach here. For the two
     * pickers, the first click starts a list read and later clicks reuse the cached array.
     */
    override fun onClick(view: View) {
        super.onClick(view)

        binding.apply {
            when (view) {
                btnCircleRecordDuration -> {
                    Timber.e("点击录制时长")
                    // The list read with pType 1 opens the picker from its callback, either with
                    // device values or with the fixed fallback list.
                    if (recordList != null) {
                        showRecord()
                    } else {
                        // 第一次进入该界面时获取Rec_Split_Time可选值
                        showProgressDialog(getString(R.string.loading_config))
                        getSettings("Rec_Split_Time", 1)
                    }
                }
                btnSyncTime -> {
                    Timber.e("点击同步时间")
                    syncTime()
                }
                btnDpiSetting -> {
                    Timber.e("点击分辨率设置")
                    if (videoSizeList != null) {
                        showVideoSize();
                    } else {
                        showProgressDialog(getString(R.string.loading_config));
                        getSettings("MEDIAMODE", 1);
                    }
                }
                btnDeviceName -> {
                    Timber.e("点击设置备注")
                    // The new name is written only to local preferences; nothing is sent to the
                    // device.
                    Alert(this@MoreSettingsActivity).builder(Alert.Type.INPUT)
                        .setTitle(getString(R.string.modify_device_name))
                        .setInputText(binding.tvDeviceName.text.toString())
                        .setOnInputListener { input, _ ->
                            run {
                                binding.tvDeviceName.text = input
                                // 保存用户自定义备注WIFI
                                // The remark is stored against the current SSID, the same key
                                // getSSIDRemark reads in onCreate.
                                preferenceHelper.updateDeviceRemark(GlobalData.currentSSID, input!!)
                                true
                            }
                        }
                        .show()
                }
                btnWifiSetting -> {
                    Timber.e("点击设置WIFI")
                    Alert(this@MoreSettingsActivity).builder(Alert.Type.TWO_INPUT)
                        .setTitle(getString(R.string.modify_wifi_name_password))
                        .setTwoInputText(GlobalData.currentSSID, preferenceHelper.getSSIDPwd(GlobalData.currentSSID))
                        .setOnInputListener(object : Alert.OnInputListener {
                            override fun onInput(input: String?, input2: String?): Boolean {
                                // Both fields are checked before anything is sent. A failure shows
                                // a toast and returns false, and only valid input returns true
                                // after setWifi is started.
                                if (!isValidWifiName(input)) {
                                    ToastUtil.showMessage(getString(R.string.wifi_name_invalid))
                                    return false
                                }
                                if (!isValidWifiPwd(input2)) {
                                    ToastUtil.showMessage(getString(R.string.wifi_password_invalid))
                                    return false
                                }
                                // 修改设备的WiFi，而不是本机WiFi
                                setWifi(input ?: "", input2 ?: "")
                                return true
                            }
                        }).show()
                }
                btnStorageSetting -> {
                    Timber.e("点击存储设置")
                    launchByRightToLeftAnim(StorageManagerActivity::class.java)
                }
                btnSoftwareUpdate -> {
                    Timber.e("点击固件升级")
                    // The version passed on is whatever the version row shows, which is an empty
                    // string when deviceAttr has no "softversion".
                    launchByRightToLeftAnim(Intent(
                        this@MoreSettingsActivity,
                        UpgradeActivity::class.java
                    ).apply {
                        putExtra("version", this@MoreSettingsActivity.binding.tvSoftVersion.text.toString())
                    })
                }
                btnResetDevice -> {
                    // The return inside the inline apply leaves onClick, so 4G devices get only
                    // the toast and no confirmation dialog.
                    if (GlobalData.is4GDevice()) {
                        ToastUtil.showMessage(getString(R.string.format_not_supported))
                        return
                    }
                    Timber.e("点击重置设备")
                    Alert(this@MoreSettingsActivity).builder()
                        .setTitle(getString(R.string.confirm_factory_reset))
                        .setPositiveButton(getString(R.string.confirm)) {
                            resetDevice();
                        }
                        .setNegativeButton(getString(R.string.cancel))
                        .show()
                }
            }
        }
    }

    /**
     * 检查输入的 WiFi 名称是否合法
     */
    fun isValidWifiName(wifiName: String?): Boolean {
        // 正则表达式，要求名字为8-32位，只允许数字和英文，-和_
        val regex = "^[a-zA-Z0-9_-]{8,32}$".toRegex()
        // A null name becomes an empty string, which fails the 8-character minimum. Example:
        // "cam_01-AB" (9 characters) passes, while "cam 01ab" fails because of the space.
        return regex.matches(wifiName ?: "")
    }

    /**
     * 检查输入的 WiFi 密码是否合法
     */
    fun isValidWifiPwd(wifiPwd: String?): Boolean {
        // 正则表达式，要求密码为8-20位，只允许数字和英文，-和_
        val regex = "^[a-zA-Z0-9_-]{8,20}$".toRegex()
        // Same character set as the name but capped at 20. A 21-character password or a null
        // fails.
        return regex.matches(wifiPwd ?: "")
    }

    /**
     * 显示循环录制时长
     */
    private fun showRecord() {
        val tips = binding.tvCircleRecordDuration.text.toString()
        // Preselects the entry that matches the current row label. If the label is not in the
        // list, indexOf gives -1 and that is passed on unchanged; only a null list gives 0.
        val selectIndex = recordList?.indexOf(tips) ?: 0;
        Alert(this).builder(Alert.Type.BOTTOM).setTitle(getString(R.string.select_recording_duration))
            .addItem(recordList).setItemSelected(selectIndex).setOnItemClickListener { _, position ->
                run {
                    // The selected label still carries the localized minute suffix, and
                    // realSetSetting turns it back into "MIN" before sending. The row text changes
                    // only on success.
                    setSettings("Rec_Split_Time", recordList?.get(position), 3);
                }
            }.show()
    }

    /**
     * 显示视频尺寸
     */
    private fun showVideoSize() {
        val tips = binding.tvDpiSetting.text.toString()
        val selectIndex = videoSizeList?.indexOf(tips) ?: 0;
        Alert(this).builder(Alert.Type.BOTTOM).setTitle(getString(R.string.select_recording_resolution))
            .setSubTitle(getString(R.string.recommended_resolution_tip))
            .addItem(videoSizeList).setItemSelected(selectIndex).setOnItemClickListener { _, position ->
                run {
                    setSettings("MEDIAMODE", videoSizeList?.get(position), 3)
                }
            }.show()
    }

    /**
     * 设置配置项
     * @param type 配置名称
     * @param value 配置值
     * @param pType 请求类型 2：通用参数(comm)，其他：相机参数
     */
    private fun setSettings(type: String, value: String?, pType: Int) {
        // The progress dialog shown here is hidden on every path: in the failure branch below or
        // in realSetSetting's callbacks.
        Timber.e("setSettings type:${type} value:${value} p:${pType}");
        showProgressDialog(getString(R.string.modifying))
        // MEDIAMODE is changed only after recording is stopped. If handleRecord reports false, no
        // request is sent and the failure is shown. Recording is restarted in both the success and
        // error branches of realSetSetting.
        if (type == "MEDIAMODE") {
            // 先切换为待机
            TuwinApplication.instance.handleRecord(false) { 
                if (it) {
                    realSetSetting(type, value, pType)
                } else {
                    hideProgressDialog()
                    ToastUtil.showMessage(getString(R.string.modify_failed))
                }
            };
        } else {
            realSetSetting(type, value, pType);
        }
    }

    /**
     * 向设备请求设置参数
     */
    private fun realSetSetting(type: String, value: String?, pType: Int) {
        // pType 2 goes to the comm-param endpoint with the value unchanged. Any other pType goes
        // to the camera endpoint with the localized minute suffix replaced by "MIN", so a duration
        // label turns back into the device's format. Values without the suffix pass through as
        // they are.
        val observable = when (pType) {
            2 -> api.setCommParam(type, value)
            else -> api.setCamParam(type, value?.replace(getString(R.string.minute_unit_suffix), "MIN"))
        };
        NetworkUtil.bind(observable, object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                hideProgressDialog();
                ToastUtil.showMessage(getString(R.string.modify_success));
                // Only the two picker rows update their text here, because switches already show
                // the new state.
                when (type) {
                    "MEDIAMODE" -> {
                        binding.tvDpiSetting.text = value;
                        TuwinApplication.instance.handleRecord(true);
                    }
                    "Rec_Split_Time" -> {
                        binding.tvCircleRecordDuration.text = value
                    }
                }
            }

            override fun onError(code: String?) {
                hideProgressDialog();
                ToastUtil.showMessage(getString(R.string.modify_failed));
                // Each switch case inverts the current checked state inside its flag, which undoes
                // the user's toggle without sending another write. A MEDIAMODE failure still
                // restarts recording, and Rec_Split_Time needs no undo because its text was never
                // changed.
                when (type) {
                    "GSR_SENSITIVITY" -> {
                        isInitializingUrgentLevel = true
                        binding.switchUrgentLevel.isChecked = !binding.switchUrgentLevel.isChecked
                        isInitializingUrgentLevel = false
                    }

                    "GSR_PARKING" -> {
                        isInitializingParkingLevel = true
                        binding.switchParkingLevel.isChecked = !binding.switchParkingLevel.isChecked
                        isInitializingParkingLevel = false
                    }

                    "FLIP" -> {
                        isInitializingShangxia = true
                        binding.switchShangxia.isChecked = !binding.switchShangxia.isChecked
                        isInitializingShangxia = false
                    }

                    "MIRROR" -> {
                        isInitializingZuoyou = true
                        binding.switchZuoyou.isChecked = !binding.switchZuoyou.isChecked
                        isInitializingZuoyou = false
                    }

                    "AUDIO" -> {
                        isInitializingRecordVoice = true
                        binding.switchRecordVoice.isChecked = !binding.switchRecordVoice.isChecked
                        isInitializingRecordVoice = false
                    }

                    "MEDIAMODE" -> {
                        TuwinApplication.instance.handleRecord(true);
                    }

                    "VCAPVQE" -> {
                        isInitializingWindNoise = true
                        binding.switchWindNoise.isChecked = !binding.switchWindNoise.isChecked
                        isInitializingWindNoise = false
                    }
                }
            }

        });
    }

    /**
     * 获取配置项 1：获取可选值，2：获取通用参数可选值，其他：获取单项值
     */
    private fun getSettings(type: String, pType: Int) {
        Timber.e("getSettings type:${type} p:${pType}");
        when (type) {
            else -> {
                // pType 1 reads a camera capability list, 2 reads a comm capability list, and
                // anything else reads the current camera value. Only 1 and 3 are used here.
                val observable = when (pType) {
                    1 -> api.getSettingsCapability(type)
                    2 -> api.getCommParamCapability(type)
                    else -> api.getCamParam(type)
                };
                NetworkUtil.bind(observable, object : NetworkListener() {
                    override fun onSuccess(data: HashMap<String, String>?) {
                        hideProgressDialog()
                        when (type) {
                            "MIRROR" -> {
                                isInitializingZuoyou = true;
                                // A missing value counts as off. The flag around the assignment
                                // keeps this load from being sent back as a write.
                                binding.switchZuoyou.isChecked = data?.get("value") == "ON"
                                isInitializingZuoyou = false;
                            }
                            "FLIP" -> {
                                isInitializingShangxia = true;
                                binding.switchShangxia.isChecked = data?.get("value") == "ON"
                                isInitializingShangxia = false;
                            }
                            "AUDIO" -> {
                                isInitializingRecordVoice = true;
                                binding.switchRecordVoice.isChecked = data?.get("value") == "1"
                                isInitializingRecordVoice = false;
                            }
                            "Rec_Split_Time" -> {
                                if (pType == 3) {
                                    // Example: a device value "3MIN" is shown as 3 followed by the
                                    // localized minute suffix. A null reply sets the text to null.
                                    binding.tvCircleRecordDuration.text = data?.get("value")?.replace("MIN", getString(R.string.minute_unit_suffix))
                                } else {
                                    // 获取可选列表
                                    recordList = data?.get("capability")?.split(",")
                                        ?.map { it.replace("MIN", getString(R.string.minute_unit_suffix)) }
                                        ?.toTypedArray() ?: arrayOf(
                                            getString(R.string.one_minute_unit),
                                            getString(R.string.three_minutes_unit),
                                            getString(R.string.five_minutes_unit)
                                        );
                                    // When the capability field is missing, the three localized
                                    // durations are used instead, and the picker opens at once
                                    // either way.
                                    showRecord()
                                }
                            }
                            "MEDIAMODE" -> {
                                if (pType == 3) {
                                    binding.tvDpiSetting.text = data?.get("value")
                                } else {
                                    // The resolution capability is used as split, with no trimming
                                    // or suffix mapping. A missing field falls back to a
                                    // single-entry list.
                                    videoSizeList = data?.get("capability")?.split(",")?.toTypedArray()
                                        ?: arrayOf("1080P+1080P")
                                    showVideoSize()
                                }
                            }
                        }
                        
                        // 继续执行下一个请求
                        executeNextRequest()
                    }

                    override fun onError(code: String?) {
                        // For the two list reads (not the queue's pType 3) the picker still opens,
                        // using the fixed fallback list.
                        hideProgressDialog()
                        // 处理特殊错误情况
                        if (type == "Rec_Split_Time" && pType != 3) {
                            // Same three-item fallback as a reply with no capability, so a failed
                            // fetch still opens the picker. Because recordList is now non-null,
                            // later clicks skip the fetch.
                            recordList = arrayOf(
                                getString(R.string.one_minute_unit),
                                getString(R.string.three_minutes_unit),
                                getString(R.string.five_minutes_unit)
                            );
                            showRecord()
                        } else if (type == "MEDIAMODE" && pType != 3) {
                            videoSizeList = arrayOf("1080P+1080P");
                            showVideoSize()
                        }
                        
                        // 继续执行下一个请求
                        executeNextRequest()
                    }

                });
            }
        }
    }

    /**
     * 获取通用参数(comm)
     */
    private fun getCommParam(type: String) {
        // Handles the three queue items with isCommParam set. Any other type is ignored except for
        // moving the queue on.
        Timber.e("getCommParam type:${type}");
        NetworkUtil.bind(api.getCommParam(type), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                when (type) {
                    "GSR_SENSITIVITY" -> {
                        isInitializingUrgentLevel = true;
                        // let runs on the nullable value, so a missing value gives false and the
                        // switch shows off. Example: "OFF" gives false and "LOW" gives true.
                        binding.switchUrgentLevel.isChecked = data?.get("value").let {
                            it == "MIDDLE" || it == "LOW" || it == "HIGH"
                        }
                        isInitializingUrgentLevel = false;
                    }
                    "GSR_PARKING" -> {
                        isInitializingParkingLevel = true;
                        binding.switchParkingLevel.isChecked = data?.get("value").let {
                            it == "MIDDLE" || it == "LOW" || it == "HIGH"
                        }
                        isInitializingParkingLevel = false;
                    }
                    "VCAPVQE" -> {
                        isInitializingWindNoise = true;
                        // Unlike the GSR switches, the comparison here ignores case, so "on" and
                        // "On" also count as on.
                        binding.switchWindNoise.isChecked = data?.get("value")?.equals("ON", true) ?: false
                        isInitializingWindNoise = false;
                    }
                }
                
                // 继续执行下一个请求
                executeNextRequest()
            }

            override fun onError(code: String?) {
                // 错误也继续执行下一个请求
                executeNextRequest()
            }
        });
    }

    /**
     * 设置WIFI
     */
    private fun setWifi(wifiName: String, wifiPwd: String) {
        // On success the new credentials are stored under the current SSID key before navigation.
        // After that, the activity stack is cleared down to HomeActivity.
        NetworkUtil.bind(getString(R.string.modifying), api.setWifi(wifiName, wifiPwd), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                ToastUtil.showMessage(getString(R.string.modify_success));
                // 更新设备对应的WIFI信息
                preferenceHelper.updateDeviceWifiInfo(GlobalData.currentSSID, wifiName, wifiPwd)
                // Every activity except HomeActivity is removed from the stack, which closes this
                // screen as well.
                ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity::class.java);
            }

            override fun onError(code: String?) {
                ToastUtil.showMessage(getString(R.string.modify_failed_with_code, code ?: ""));
            }
        });
    }

    /**
     * Errors are ignored and the field stays null. Blank entries are removed, so "ON,,OFF" gives
     * [ON, OFF].
     */
    private fun loadWindNoiseCapability() {
        NetworkUtil.bind(
            api.getWindNoiseCapability(),
            object : NetworkListener() {
                override fun onSuccess(data: HashMap<String, String>?) {
                    windNoiseCapability = data?.get("capability")
                        ?.split(",")
                        ?.map { it.trim() }
                        ?.filter { it.isNotEmpty() }
                }

                override fun onError(code: String?) {}
            })
    }

    /**
     * 同步时间
     */
    private fun syncTime() {
        // Uses the call without a loading text and shows only a toast with the result.
        NetworkUtil.bind(api.setSysTime(), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                ToastUtil.showMessage(getString(R.string.sync_success));
            }

            override fun onError(code: String?) {
                ToastUtil.showMessage(getString(R.string.sync_failed_with_code, code ?: ""));
            }

        });
    }

    /**
     * 重置设备
     */
    private fun resetDevice() {
        // onLoading shows a progress dialog with the message given to it, and both result
        // callbacks hide it before they react.
        NetworkUtil.bind(getString(R.string.factory_resetting), api.resetDevice(), object : NetworkListener() {
            override fun onLoading(msg: String?) {
                super.onLoading(msg)
                showProgressDialog(msg);
            }

            override fun onSuccess(data: HashMap<String, String>?) {
                hideProgressDialog();
                Alert(this@MoreSettingsActivity).builder()
                    .setTitle(getString(R.string.factory_reset_success_restart))
                    .setPositiveButton(getString(R.string.i_understand)) {
                        // The stack is cleared to HomeActivity only after the user confirms the
                        // success dialog, not as soon as the reset reply arrives.
                        ActivityStack.getInstance()
                            .popAllActivityExceptOne(HomeActivity::class.java);
                    }.show();
            }

            override fun onError(code: String?) {
                hideProgressDialog();
                ToastUtil.showMessage(getString(R.string.factory_reset_failed_with_code, code ?: ""));
            }

        });
    }
}
