/*
 * Drives a home-screen RecyclerView with a fixed layout: banner at position 0, device title at 1,
 * service card at 2, one row per device, and an add-device row last. refreshDevice replaces the
 * device list and moves the first connected device to the top before redrawing everything, while
 * updateBanners redraws only position 0. Each device row rebuilds a GSY video player whose state
 * callback switches the play button, action bar, cover and loading indicator. Taps go to the
 * OnItemClickListener with an ACTION_ code, and banner auto-scroll is stopped whenever its holder
 * is recycled or detached.
 */
package com.obvifen.tuwin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.obvifen.tuwin.R
import com.obvifen.tuwin.databinding.ItemHomeListAddDeviceBinding
import com.obvifen.tuwin.databinding.ItemHomeListBrandBinding
import com.obvifen.tuwin.databinding.ItemHomeListDeviceBinding
import com.obvifen.tuwin.databinding.ItemHomeListDeviceTitleBinding
import com.obvifen.tuwin.databinding.ItemHomeListServiceCardBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.model.ConnectedDevice
import com.obvifen.tuwin.network.bean.BannerItem
import com.obvifen.tuwin.utils.PlayUtil
import com.obvifen.tuwin.utils.UpgradeHelper
import com.obvifen.tuwin.utils.logging.Timber
import com.obvifen.tuwin.widget.video.VideoUtil
import java.io.File

/**
 * deviceList holds only device rows; adapter positions are offset from it by the three header
 * rows, so position = device index + 3.
 */
class HomeListAdapter(
    val deviceList: MutableList<ConnectedDevice>,
    val listener: OnItemClickListener? = null,
    private val onBannerClick: ((BannerItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "HomeListAdapter"

        /**
         * Action codes passed as the third argument of onItemClick, telling the listener which
         * control in a row was tapped.
         */
        const val ACTION_JUMP_TO_DEVICE_DETAIL = 1
        const val ACTION_PLAY_VIDEO = 2
        const val ACTION_ADD_DEVICE = 3
        const val ACTION_ADD_SPECIAL_DEVICE = 4
        const val ACTION_JUMP_DEEPLINK = 5
        const val ACTION_REMOVE_SPECIAL_DEVICE = 6
        const val ACTION_CONTACT_SERVICE = 7

        // View Type
        const val VIEW_TYPE_BANNER = 1
        /**
         * These types are chosen purely by position in getItemViewType, not by data, so the header
         * rows exist even with no devices.
         */
        const val VIEW_TYPE_DEVICE_TITLE = 2
        const val VIEW_TYPE_SERVICE_CARD = 3
        const val VIEW_TYPE_DEVICE_ITEM = 4
        const val VIEW_TYPE_ADD_DEVICE = 5
    }

    // Banner data
    private val bannerList = mutableListOf<BannerItem>()

    /**
     * The incoming list is reordered in place before being copied, so the caller's list also ends
     * up with the connected device first.
     */
    fun refreshDevice(list: MutableList<ConnectedDevice>) {
        Timber.e("refreshDevice")
        // deviceList is cleared before list is read, so list must be a different instance or the
        // result is empty.
        this.deviceList.clear()
        this.moveToFirst(list)
        this.deviceList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is notified because the banner is always the first row; the other rows keep
     * their bound state.
     */
    fun updateBanners(banners: List<BannerItem>) {
        bannerList.clear()
        bannerList.addAll(banners)
        notifyItemChanged(0)
    }

    /**
     * Moves only the first connected device and keeps the others in order, e.g. [A off, B on, C
     * on] becomes [B, A, C]; with none connected the list is unchanged.
     */
    fun moveToFirst(list: MutableList<ConnectedDevice>) {
        val selectedIndex = list.indexOfFirst { it.isConnected }
        if (selectedIndex != -1) {
            val item = list.removeAt(selectedIndex)
            list.add(0, item)
        }
    }

    /**
     * Any view type not matched above, including VIEW_TYPE_ADD_DEVICE, inflates the add-device
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_BANNER -> {
                val binding = ItemHomeListBrandBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BannerViewHolder(binding, onBannerClick)
            }
            VIEW_TYPE_DEVICE_TITLE -> {
                val binding = ItemHomeListDeviceTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DeviceTitleViewHolder(binding)
            }
            VIEW_TYPE_SERVICE_CARD -> {
                val binding = ItemHomeListServiceCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ServiceCardViewHolder(binding)
            }
            VIEW_TYPE_DEVICE_ITEM -> {
                val binding = ItemHomeListDeviceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DeviceItemViewHolder(binding)
            }
            else -> {
                val binding = ItemHomeListAddDeviceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AddDeviceViewHolder(binding)
            }
        }
    }

    /**
     * The fixed positions are checked before itemCount - 1, and itemCount is at least 4, so the
     * last index is always 3 or more and never collides with the headers; with 2 devices positions
     * 3 and 4 are devices and 5 is add-device.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_BANNER // Index 0: Banner
            1 -> VIEW_TYPE_DEVICE_TITLE // Index 1: Device title
            2 -> VIEW_TYPE_SERVICE_CARD // Index 2: Service card
            itemCount - 1 -> VIEW_TYPE_ADD_DEVICE // Last item: Add device button
            else -> VIEW_TYPE_DEVICE_ITEM // Other items: Device list
        }
    }

    /**
     * DeviceTitleViewHolder has no branch here, so the title row binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> {
                holder.bind(bannerList)
            }
            is DeviceItemViewHolder -> {
                // Position adjustment: banner occupies position 0, device title position 1, service card position 2
                // So actual device index = position - 3 (banner(1) + title(1) + service card(1) = 3)
                val deviceIndex = position - 3
                // Example: position 3 maps to deviceList[0], position 4 to deviceList[1].
                val device = deviceList[deviceIndex]

                // A fresh thumbnail view with the default device image is created on every bind
                // and handed to the player as its cover.
                val imageView = ImageView(holder.itemView.context)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView.setImageResource(R.drawable.img_device_default)

                val remarkName = device.remark.ifEmpty {
                    holder.itemView.context.getString(R.string.default_device_name_tuwin)
                }

                // An empty remark falls back to the default name; the label is cleared to null
                // when that name equals the ssid, so the same text is not shown twice.
                holder.binding.tvRemarkName.text = if (device.ssid != remarkName) remarkName else null

                // Player options are rebuilt and applied to the row's videoView on each bind; the
                // URL comes from PlayUtil.getPlayUrl with no device argument, caching, touch
                // gestures and the Wi-Fi tip are turned off.
                val gsyVideoOption = GSYVideoOptionBuilder()
                gsyVideoOption.setThumbImageView(imageView)
                    .setUrl(PlayUtil.getPlayUrl())
                    .setCacheWithPlay(false)
                    .setVideoTitle(null)
                    .setIsTouchWiget(false)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setSeekRatio(1f)
                    .setNeedShowWifiTip(false)
                    .setGSYStateUiListener { state ->
                        // Player state codes reported by GSYVideoPlayer
                        when (state) {
                            // The normal state shows the play button and the cover, with no loading
                            // indicator.
                            GSYVideoView.CURRENT_STATE_NORMAL -> {
                                holder.binding.btnPlay.visibility = View.VISIBLE
                                holder.binding.clPlayActions.visibility = View.GONE
                                holder.binding.videoView.showCover()
                                holder.binding.videoView.hideLoading()
                            }
                            // Preparing and buffering hide both button groups and show only the
                            // loading indicator.
                            GSYVideoView.CURRENT_STATE_PREPAREING, GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START -> {
                                holder.binding.btnPlay.visibility = View.GONE
                                holder.binding.clPlayActions.visibility = View.GONE
                                holder.binding.videoView.showLoading()
                            }
                            // Playing shows the play actions and hides the cover and the loading
                            // indicator.
                            GSYVideoView.CURRENT_STATE_PLAYING -> {
                                holder.binding.btnPlay.visibility = View.GONE
                                holder.binding.clPlayActions.visibility = View.VISIBLE
                                holder.binding.videoView.hideCover()
                                holder.binding.videoView.hideLoading()
                            }
                            // Pause resets the buttons but leaves the cover and loading indicator as
                            // they are.
                            GSYVideoView.CURRENT_STATE_PAUSE -> {
                                holder.binding.btnPlay.visibility = View.VISIBLE
                                holder.binding.clPlayActions.visibility = View.GONE
                            }
                            else -> {
                                // Any other state restores the play button and hides both the
                                // cover and the loading indicator.
                                holder.binding.btnPlay.visibility = View.VISIBLE
                                holder.binding.clPlayActions.visibility = View.GONE
                                holder.binding.videoView.hideCover()
                                holder.binding.videoView.hideLoading()
                            }
                        }
                    }.build(holder.binding.videoView)

                // position captured here is the adapter position including header rows, so the
                // listener gets 3 for the first device, not its list index.
                holder.binding.btnDeviceDetail.setOnDebouncedClickListener {
                    this@HomeListAdapter.listener?.onItemClick(position, device, ACTION_JUMP_TO_DEVICE_DETAIL)
                }

                // Pausing updates the buttons directly instead of waiting for the state callback.
                holder.binding.btnActionPause.setOnDebouncedClickListener {
                    holder.binding.videoView.currentPlayer.onVideoPause()
                    holder.binding.clPlayActions.visibility = View.GONE
                    holder.binding.btnPlay.visibility = View.VISIBLE
                }

                // The listener is told before playback starts, and the player is released before
                // startPlayLogic so each tap starts playback again from scratch.
                holder.binding.btnPlay.setOnDebouncedClickListener {
                    VideoUtil.initLive()
                    this@HomeListAdapter.listener?.onItemClick(position, device, ACTION_PLAY_VIDEO)
                    holder.binding.videoView.release()
                    holder.binding.videoView.startPlayLogic()
                    holder.binding.btnPlay.visibility = View.GONE
                }

                // This runs after the player setup, so at bind time the connection state decides
                // play button visibility.
                if (device.isConnected) {
                    holder.binding.btnPlay.visibility = View.VISIBLE
                    holder.binding.btnDeviceDetail.visibility = View.VISIBLE
                    holder.binding.btnLostConnection.visibility = View.GONE
                    holder.binding.btnDelete.visibility = View.GONE
                } else {
                    holder.binding.btnPlay.visibility = View.GONE
                    holder.binding.btnDeviceDetail.visibility = View.GONE
                    holder.binding.btnLostConnection.visibility = View.VISIBLE
                    holder.binding.btnDelete.visibility = View.VISIBLE
                    // A disconnected device with a firmware file already on disk gets the upgrade
                    // prompt and colour instead of the plain reconnect text.
                    if (hadSoftwareUpdate(device)) {
                        holder.binding.btnLostConnection.text = holder.itemView.context.getString(R.string.new_firmware_connect_to_upgrade)
                        holder.binding.btnLostConnection.setTextColor(holder.itemView.context.getColor(R.color.order_repaid_status))
                    } else {
                        holder.binding.btnLostConnection.text = holder.itemView.context.getString(R.string.device_disconnected_tap_to_connect)
                        holder.binding.btnLostConnection.setTextColor(holder.itemView.context.getColor(R.color.textPrimaryColor))
                    }
                    // These two listeners are set only on disconnected rows; on connected rows the
                    // buttons are hidden.
                    holder.binding.btnLostConnection.setOnDebouncedClickListener {
                        this@HomeListAdapter.listener?.onItemClick(position, device, ACTION_ADD_SPECIAL_DEVICE)
                    }

                    holder.binding.btnDelete.setOnDebouncedClickListener {
                        this@HomeListAdapter.listener?.onItemClick(position, device, ACTION_REMOVE_SPECIAL_DEVICE)
                    }
                }
            }
            is AddDeviceViewHolder -> {
                // Add-device and service taps pass a null device because they are not tied to a
                // list entry.
                holder.itemView.setOnDebouncedClickListener {
                    this@HomeListAdapter.listener?.onItemClick(position, null, ACTION_ADD_DEVICE)
                }
            }
            is ServiceCardViewHolder -> {
                // The whole card and its consult button report the same action.
                holder.binding.root.setOnDebouncedClickListener {
                    this@HomeListAdapter.listener?.onItemClick(position, null, ACTION_CONTACT_SERVICE)
                }
                holder.binding.btnConsult.setOnDebouncedClickListener {
                    this@HomeListAdapter.listener?.onItemClick(position, null, ACTION_CONTACT_SERVICE)
                }
            }
        }
    }

    /**
     * Returns true only when a version-list entry matches the device's version and board version
     * and that entry's file exists on disk; a null device version returns false at once. A missing
     * board version is taken from the first entry with the same version and a non-empty board.
     */
    private fun hadSoftwareUpdate(device: ConnectedDevice): Boolean {
        val version = device.version ?: return false
        val updateMap = UpgradeHelper.getVersionList()
        var boardVersion = device.boardversion
        if (boardVersion == null || boardVersion.isEmpty()) {
            boardVersion = updateMap.find {
                it.version == version && !it.boardversion.isNullOrEmpty()
            }?.boardversion
        }
        // With a resolved board version the entry's board must equal it; if none could be
        // resolved, only an entry with an empty board matches. No match returns false.
        val useLatestVersionBean = updateMap.find {
            it.version == version && (if (boardVersion.isNullOrEmpty()) it.boardversion.isNullOrEmpty() else it.boardversion == boardVersion)
        } ?: return false
        // Side effect: the matched board version is written back into the ConnectedDevice in
        // deviceList during binding, so later binds skip the lookup.
        if (device.boardversion.isNullOrEmpty()) {
            useLatestVersionBean.boardversion?.takeIf { it.isNotEmpty() }?.let {
                device.boardversion = it
            }
        }

        val binFile = useLatestVersionBean.file
        // A null or empty file path counts as no update available.
        return !binFile.isNullOrEmpty() && File(binFile).exists()
    }

    /**
     * The four fixed rows are always present, so an empty device list still yields 4 items.
     */
    override fun getItemCount(): Int {
        return deviceList.size + 4 // Banner + device title + service card + device list + add device button
    }

    /**
     * Stopping auto-scroll here and on detach keeps an off-screen or reused banner from scrolling
     * in the background.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BannerViewHolder) {
            holder.stopAutoScroll()
        }
        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BannerViewHolder) {
            holder.stopAutoScroll()
        }
        super.onViewDetachedFromWindow(holder)
    }
}
