/*
 * Hosts three tab fragments in one container and switches between them from the bottom bar, adding
 * each fragment on first use and afterwards only showing or hiding it, so the instances live as
 * long as the activity. mCurrentIndex is the shared state: switchFragment writes it and
 * refreshBottomBar, onResume and onPause read it to pick the visible tab and send it fragmentShow
 * or fragmentHide. Until privacy consent is stored, a dialog that cannot be dismissed gates the
 * application-level initialization: agreeing runs it, disagreeing ends the process. Lifecycle
 * callbacks forward to GSYVideoManager so playback pauses, resumes and is released with the
 * activity.
 */
package com.obvifen.tuwin.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.soldaro.alert.Alert
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.base.BaseMainFragment
import com.obvifen.tuwin.databinding.ActivityHomeBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.fragment.AlbumFragment
import com.obvifen.tuwin.fragment.ConnectFragment
import com.obvifen.tuwin.fragment.MineFragment
import com.obvifen.tuwin.utils.UpgradeHelper
import com.obvifen.tuwin.utils.wifi.LogHelper
import kotlin.system.exitProcess

class HomeActivity : BaseActivity() {

    /**
     * Assigned only in getContentRoot; any access before that throws
     * UninitializedPropertyAccessException, so every binding use below relies on getContentRoot
     * having run first.
     */
    private lateinit var binding: ActivityHomeBinding

    var permissionView: View? = null

    /**
     * -1 means no tab has been shown yet, and switchFragment checks for it to skip hiding a
     * previous tab. After onCreate's switchFragment(0) it is always 0, 1 or 2, which onResume and
     * onPause depend on when they index mFragments.
     */
    private var mCurrentIndex = -1

    /**
     * Array position is the tab index used everywhere: 0 is the connect tab, 1 the album tab, 2
     * the mine tab. The click listeners and refreshBottomBar hard-code the same three numbers, so
     * reordering this array means changing them too.
     */
    private val mFragments = arrayOf<BaseMainFragment>(
        ConnectFragment(),
        AlbumFragment(),
        MineFragment()
    )

    override fun getContentRoot(): View {
        // Inflating here and keeping the binding lets the rest of the class reach views without
        // findViewById.
        binding = ActivityHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tabs the system restored from saved state are removed, so only mFragments' instances
        // fill the container.
        supportFragmentManager.beginTransaction().apply {
            // filterIsInstance limits removal to tab fragments, so any other fragment the manager
            // restored is left in place.
            supportFragmentManager.fragments.filterIsInstance<BaseMainFragment>().forEach { remove(it) }
        }.commitAllowingStateLoss()
        // Both transactions use commitAllowingStateLoss and are queued in order, so the removal
        // runs before this add. mCurrentIndex is still -1 here, so nothing is hidden.
        switchFragment(0)

        // The dialog opens over the already-added first tab; agreement is checked again in
        // onResume, which decides whether initialization runs there.
        if (!preferenceHelper.isAgreePrivacy()) {
            showPrivacyDialog()
        }

        // All three tab buttons use debounced listeners, so rapid repeated taps do not queue
        // several transactions; indexes match mFragments.
        binding.btnConnect.setOnDebouncedClickListener {
            switchFragment(0)
        }

        binding.btnAlbum.setOnDebouncedClickListener {
            switchFragment(1)
        }

        binding.btnHelper.setOnDebouncedClickListener {
            switchFragment(2)
        }
    }

    /**
     * Makes mFragments[index] the only visible tab, then repaints the bottom bar. The first visit
     * adds the fragment, and later visits show it, so each fragment keeps its views and state
     * while hidden.
     */
    private fun switchFragment(index: Int) {
        // Tapping the current tab again is a no-op, which also avoids calling fragmentShow twice
        // on a visible tab.
        if (mCurrentIndex == index) {
            return
        }

        val fragment = mFragments[index]
        // Only the show branch calls fragmentShow; a freshly added fragment does not get it from
        // this method. For example, at startup tab 0 receives fragmentShow later, from onResume.
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fl_content, fragment)
                // On the first switch there is no previous tab to hide; afterwards the old tab is
                // hidden in the same transaction that adds or shows the new one.
                if (mCurrentIndex != -1) {
                    hide(mFragments[mCurrentIndex])
                    // fragmentHide runs right away while the transaction is being built, before
                    // the commit executes, so the old tab is notified slightly before it is
                    // actually hidden.
                    mFragments[mCurrentIndex].fragmentHide()
                }
            }.commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().apply {
                show(fragment)
                fragment.fragmentShow()
                if (mCurrentIndex != -1) {
                    hide(mFragments[mCurrentIndex])
                    mFragments[mCurrentIndex].fragmentHide()
                }
            }.commitAllowingStateLoss()
        }

        // Updated after the transaction is queued, and refreshBottomBar reads this new value.
        // Example: going from 0 to 1 hides tab 0, shows tab 1 and marks only the album entry
        // selected.
        mCurrentIndex = index
        refreshBottomBar()
    }

    /**
     * Each of the three bar entries is drawn from mCurrentIndex alone: the entry whose index
     * matches gets its selected drawable, the other two get their normal ones. With -1 all three
     * would show as normal.
     */
    private fun refreshBottomBar() {
        binding.ivHome.setImageResource(
            if (mCurrentIndex == 0) R.drawable.btn_home_selected
            else R.drawable.btn_home_normal
        )

        binding.ivAlbum.setImageResource(
            if (mCurrentIndex == 1) R.drawable.bg_album_selected
            else R.drawable.bg_album_normal
        )

        binding.ivHelper.setImageResource(
            if (mCurrentIndex == 2) R.drawable.bg_mine_selected
            else R.drawable.bg_mine_normal
        )

        // Text selection flags follow the same index as the icons, so exactly one label is
        // selected once a tab has been shown.
        binding.tvHome.isSelected = mCurrentIndex == 0
        binding.tvAlbum.isSelected = mCurrentIndex == 1
        binding.tvHelper.isSelected = mCurrentIndex == 2
    }

    /**
     * 未同意隐私政策时弹出的声明；同意后初始化三方库，拒绝则退出应用。
     */
    private fun showPrivacyDialog() {
        // The dialog has no cancel path: cancelable and touch-outside are both off, so only the
        // agree or disagree button closes it. The message is one inline HTML string, left-aligned
        // with Gravity.START.
        Alert(this).builder()
            .setTitle(getString(R.string.privacy_policy_title))
            .setMsg(
                "<html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width initial-scale=1'><title>TUWIN隐私政策</title></head>" +
                    "<body><h1 id='tuwin隐私政策'>TUWIN隐私政策</h1>" +
                    "<p><strong>更新日期：</strong>2025年07月09日</p>" +
                    "<p><strong>生效日期：</strong>2025年01月26日</p>" +
                    "<p>示例公司（以下称“我们”或“公司”）深知用户信息安全的重要性，我们将按照法律法规要求，采用安全保护措施，保护您的个人信息及隐私安全可控。我们制定本《TUWIN隐私政策》（简称《隐私政策》）并提醒您：在使用“TUWIN”产品及各项服务前，请您务必仔细阅读并透彻理解本《隐私政策》，在确认充分理解并同意后方使用相关产品和服务。如一旦您开始使用“TUWIN”产品及其相关服务，将被视为对本声明和政策内容的接受和认可。</p>" +
                    "<p>我们非常重视您的个人信息的保护，您在通过计算机设备、移动设备或其他设备下载、安装、开启、浏览、使用（以下统称为“使用”）“TUWIN”产品及使用相关服务时，我们将按照本隐私政策收集、使用、共享、披露及保护您的信息。我们希望您能通过本《隐私政策》了解我们对您的信息的处理方式，因此我们再次建议您完整地阅读本《隐私政策》。</p>" +
                    "<p>在您使用我们的服务过程中，我们会请求一些必要的权限，以便为您提供更好的体验。以下是我们所申请和使用的权限：</p>" +
                    "<ul>" +
                    "<li>读取外置存储器权限：用于获取保存在手机内存的本地行车记录仪照片和视频文件，并展示给用户</li>" +
                    "<li>IP地址：用于获取行车记录仪的通讯ip服务器地址</li>" +
                    "<li>位置权限：用于提供基于位置的服务，如天气更新和搜寻附近WIFI功能。</li>" +
                    "<li>存储权限：用于下载行车记仪的照片和视频文件。</li>" +
                    "<li>WIFI的SSID：用于搜索行车记录仪的WIFI名称以及后续的发起连接WIFI请求</li>" +
                    "</ul>" +
                    "<p>当您使用“TUWIN”产品及其相关服务时，则表示您同意且完全理解本《隐私政策》的全部内容。在我们更新本《隐私政策》后（我们会及时在“TUWIN”产品平台发布最新版本），您继续使用“TUWIN”产品及其相关服务，即意味着您同意本《隐私政策》（含更新版本）内容，并同意我们按照本《隐私政策》收集、保存、使用、共享、披露及保护您的相关信息。</p>" +
                    "<p><strong>特别提示：</strong>本隐私政策涉及的个人信息是指以电子或者其他方式记录的能够单独或者与其他信息结合识别特定自然人身份或者反映特定自然人活动情况的各种信息，包括您注册“TUWIN”帐号时向我们提供的手机号码；您使用产品特定服务时（如支付、购买VIP、分享相册、邀请家人等）。</p>" +
                    "<h2 id='本隐私政策将帮助您了解以下内容'>本隐私政策将帮助您了解以下内容：</h2>" +
                    "<ul>" +
                    "<li>我们对您个人信息收集的范围和使用目的</li>" +
                    "<li>我们如何使用Cookie和同类技术</li>" +
                    "<li>我们如何对您个人信息进行共享、转让和公开披露</li>" +
                    "<li>我们如何保护您的个人信息</li>" +
                    "<li>我们如何存储您的个人信息</li>" +
                    "<li>个人信息的管理</li>" +
                    "<li>本隐私政策的适用范围</li>" +
                    "<li>未成年人使用条款</li>" +
                    "<li>隐私政策的变更</li>" +
                    "<li>其他</li>" +
                    "<li>您如何联系我们</li>" +
                    "</ul>" +
                    "<h2 id='一我们对您个人信息收集的范围和使用目的'>一、我们对您个人信息收集的范围和使用目的</h2>" +
                    "<p>当您在使用“TUWIN”产品及其相关服务时，我们将收集、储存和使用下列与您个人信息有关的数据，这些信息可用于您登录、绑定账号、登录时接收验证码等，如果您不提供相关信息，可能无法登录成为我们的用户或无法享受我们提供的某些服务，或者无法达到相关服务拟达到的效果。</p>" +
                    "<h3 id='1-申请使用权限'>1. 申请使用权限</h3>" +
                    "<p>1.1 TUWIN应用权限申请与使用情况说明：</p>" +
                    "<p>（1） 为了让TUWIN产品功能更稳定和安全运行，我们会申请及使用操作系统的相关权限，相关权限的使用情况你可以在下面的列表中查看；</p>" +
                    "<p>（2） 根据产品功能的迭代和更新，我们会对权限的使用进行调整，我们会根据变动及时调整下面列表，保证您能及时获得产品权限的使用情况；</p>" +
                    "<p>（3） 由于业务和安全的需要，我们会集成第三方SDK，这些第三方 SDK也可能会申请相关的操作系统权限，请您知悉；</p>" +
                    "<figure class='table-figure'><table>" +
                    "<thead><tr><th>权限名称</th><th>权限功能说明</th><th>使用场景或目的</th><th>拒绝提供的后果</th></tr></thead>" +
                    "<tbody>" +
                    "<tr><td>READ_EXTERNAL_STORAGE 读取外置存储器权限</td><td>提供读取手机储存空间内数据的功能</td><td>允许App读取存储中的图片视频内容，实现本地行车记录仪图片和视频的管理</td><td>无法正常读取图片视频内容</td></tr>" +
                    "<tr><td>WRITE_EXTERNAL_STORAGE 写入外置存储器权限</td><td>提供写入外部储存功能</td><td>允许App写入图片和视频</td><td>无法正常下载图片视频</td></tr>" +
                    "<tr><td>ACCESS_COARSE_LOCATION 获取位置信息权限</td><td>允许App从照片中获取GPS位置信息</td><td>提供获取设备当前位置以及搜寻附近WIFI功能</td><td>无法显示天气信息和搜索附近的WIFI</td></tr>" +
                    "</tbody></table></figure>" +
                    "<h2 id='2-第三方sdk'>2. 第三方SDK</h2>" +
                    "<figure class='table-figure'><table>" +
                    "<thead><tr><th>第三方SDK名称</th><th>功能目的</th><th>使用场景/范围</th><th>收集方式</th><th>个人信息类型</th><th>合作方主体</th><th>官网地址/隐私政策</th></tr></thead>" +
                    "<tbody>" +
                    "<tr><td>友盟SDK</td><td>数据统计，推送服务</td><td>启动App时</td><td>SDK采集</td><td>设备标识符（Android如IMEI、Android ID、Serial、IMSI、OPENUDID、GUID、OAID、ICCID），MAC地址，WLAN接入点、设备传感器信息</td><td>北京锐讯灵通科技有限公司、友盟同欣（北京）科技有限公司、浙江阿里巴巴云计算有限公司、北京缘元信互联网数据技术有限公司等</td><td><a href='https://www.umeng.com/page/policy' target='_blank' class='url'>https://www.umeng.com/page/policy</a></td></tr>" +
                    "<tr><td>Glide SDK</td><td>向用户提供多媒体处理能力，图像加载，缓存和显示</td><td>在用户显示照片和视频时候使用</td><td>SDK采集</td><td>收集SD卡目录存储权限</td><td>无</td><td><a href='https://github.com/bumptech/glide' target='_blank' class='url'>https://github.com/bumptech/glide</a></td></tr>" +
                    "<tr><td>GSYVideoPlayer SDK</td><td>向用户提供视频播放能力</td><td>在用户查看视频和实时预览行车记录仪画面时候使用</td><td>SDK采集</td><td>收集SD卡目录存储权限</td><td>无</td><td><a href='https://github.com/CarGuo/GSYVideoPlayer' target='_blank' class='url'>https://github.com/CarGuo/GSYVideoPlayer</a></td></tr>" +
                    "<tr><td>Retrofit SDK/OkHttp SDK/RxJava</td><td>便于用户访问服务器数据，API等，上报网络状况信息</td><td>网络访问时使用，在前台或后台时上报网络状况时使用</td><td>SDK采集</td><td>网络请求，读取设备IP地址</td><td>无</td><td><a href='https://github.com/square/retrofithttps://github.com/square/okhttp' target='_blank' class='url'>https://github.com/square/retrofithttps://github.com/square/okhttp</a></td></tr>" +
                    "<tr><td>OkDownload SDK</td><td>便于用户从服务器下载照片/视频到本地</td><td>当用户使用下载功能时使用</td><td>SDK采集</td><td>从网络下载数据</td><td>无</td><td><a href='https://github.com/lingochamp/okdownload' target='_blank' class='url'>https://github.com/lingochamp/okdownload</a></td></tr>" +
                    "<tr><td>高德定位SDK</td><td>获取用户当前高德城市编码和城市地区名称</td><td>获取当前城市信息</td><td>SDK采集</td><td>收集和处理您的动态位置信息、设备信息（如IP 地址、GNSS信息，基站信息、WiFi状态、WiFi参数、WiFi列表、SSID、BSSID、信号强度信息，蓝牙信息、传感器信息（矢量、地磁、加速度、陀螺、方向、光敏、压力、重力、计步、台阶检测）、设备信号强度信息）进行定位、设备标识符（Android如IMEI、Android ID、Serial、IMSI、OPENUDID、GUID、OAID、ICCID），MAC地址和应用安装列表</td><td>无</td><td><a href='https://lbs.amap.com/pages/privacy' target='_blank' class='url'>https://lbs.amap.com/pages/privacy</a></td></tr>" +
                    "</tbody></table></figure>" +
                    "<h2 id='二我们如何使用cookie和同类技术'>二、我们如何使用Cookie和同类技术</h2>" +
                    "<p>1、当您使用“TUWIN”产品及其相关服务时，为了给您提供更好的使用体验，免去重复登录等不必要的步骤，我们会使用最新技术收集和存储信息，在此过程中可能会向您的设备发送一个或多个Cookie或匿名标识符。</p>" +
                    "<p>2、我们对Cookie的运用仅局限于《隐私政策》规定的用途，您可以通过改变浏览器的附加程序的设置管理或关闭cookies，如果您这样做了，您可能无法享受到我们的最佳服务。</p>" +
                    "<h2 id='三我们如何对您个人信息进行共享转让和公开披露'>三、我们如何对您个人信息进行共享、转让和公开披露</h2>" +
                    "<p>1、我们不会向第三方共享您的个人信息，除非经过您本人事先授权同意，或者共享的个人信息是去标识化处理后的信息。</p>" +
                    "<p>2、我们可能会根据法律法规规定，或按照法律法规、法律程序的要求或强制性的政府要求或司法裁定等，对外共享您的个人信息。</p>" +
                    "<p>3、为了保证客户端相关核心业务功能的运行，提升客户端使用的流畅度，提高客户端业务响应速度，我们使用了以下不涉及收集客户信息的底层框架库，主要包括：</p>" +
                    "<p>EventBus，RxJava，Okio，GoogleCast，ApacheHttp，AndroidVideoCache，ijk视频播放器，BouncyCastle，FlycoDialog，Toasty，PhotoView，flycoTabLayout，gloading，LoggingInterceptor，wifiutils，androidX组件库</p>" +
                    "<h2 id='四我们如何保护您的个人信息'>四、我们如何保护您的个人信息</h2>" +
                    "<p>我们采用合适的技术和管理措施来保护您的个人信息不受未经授权的访问、披露、使用、修改或删除。尽管我们采取了合理的措施来保护您的信息，但请注意，任何网络安全措施都不能百分之百保证信息的安全。</p>" +
                    "<h2 id='五我们如何存储您的个人信息'>五、我们如何存储您的个人信息</h2>" +
                    "<p>您的个人信息将被存储在公司指定的服务器上，并且只会在法律允许的时间范围内存储您的信息。超过存储时间后，我们会采取适当的方式销毁相关信息。</p>" +
                    "<h2 id='六个人信息的管理'>六、个人信息的管理</h2>" +
                    "<p>我们非常重视您对个人信息的管理，并尽全力保护您对于您个人信息的访问、更正、删除的权利，以使您拥有充分的能力保障您的隐私和安全。</p>" +
                    "<p>为保障安全，您可能需要提供书面请求，或以其他方式证明您的身份。我们可能会先要求您验证自己的身份，然后再处理您的请求。我们将在十五天内做出答复。如您不满意，还可以通过时光小屋客服发起投诉。</p>" +
                    "<p>在以下情形中，按照法律法规要求，我们将无法响应您的请求：</p>" +
                    "<p><strong>（1）与国家安全、国防安全有关的；</strong></p>" +
                    "<p><strong>（2）与公共安全、公共卫生、重大公共利益等有关的；</strong></p>" +
                    "<p><strong>（3）与犯罪侦查、起诉、审判和执行判决等有关的；</strong></p>" +
                    "<p><strong>（4）有充分证据表明您存在主观恶意或滥用权利的；</strong></p>" +
                    "<p><strong>（5）响应您的请求将导致您或其他个人、组织的合法权益受到严重损害的；</strong></p>" +
                    "<p><strong>（6）涉及商业秘密的；</strong></p>" +
                    "<p><strong>（7）其他法律法规规定的情形。</strong></p>" +
                    "<h2 id='七本隐私政策的适用范围'>七、本隐私政策的适用范围</h2>" +
                    "<p>本《隐私政策》适用于TUWIN服务提供者的网站(<a href='http://vendor.example' target='_blank' class='url'>http://vendor.example</a>)、APP客户端以及随技术发展出现的新形态向您提供的各项产品和服务。</p>" +
                    "<h2 id='八未成年人使用条款'>八、未成年人使用条款</h2>" +
                    "<p>若您是未满18周岁的未成年人，在使用“TUWIN”产品及其相关服务前，应在您的父母或其他监护人监护、指导下共同阅读并同意本<strong>《隐私政策》</strong>，公司根据国家相关法律法规的规定保护未成年人的个人信息。</p>" +
                    "<h2 id='九隐私政策的变更'>九、隐私政策的变更</h2>" +
                    "<p>我们保留随时更改、更新本隐私政策的权利，所有更改将在此页面上发布。</p>" +
                    "<h2 id='十其他'>十、其他</h2>" +
                    "<p>如果您对我们的隐私政策有任何疑问或建议，请通过以下方式联系我们。</p>" +
                    "<h2 id='十一您如何联系我们'>十一、您如何联系我们</h2>" +
                    "<p>您可以通过以下方式联系到我们，我们将在7天内回复您的请求:</p>" +
                    "<ol start='' >" +
                    "<li>您可以通过我们的客户端反馈情况，具体路径为: &quot;设备列表-设备详情-右上角三个点-意见反馈&quot;</li>" +
                    "<li>您可以通过邮箱<a href='mailto:contact@vendor.example' target='_blank' class='url'>contact@vendor.example</a>联系我们</li>" +
                    "<li>我们的办公地址是示例省示例市示例区示例路1号</li>" +
                    "</ol></body></html>"
            )
            .setPositiveButton(getString(R.string.privacy_policy_agree)) {
                // Consent is stored first, so the check in every later onResume takes the
                // initialized branch.
                preferenceHelper.agreePrivacy()
                // initThirdLibs is called only here. On later launches with consent already
                // stored, onResume runs initRest, downloadLogFile and handleRecord but not
                // initThirdLibs.
                TuwinApplication.getInstance().initThirdLibs()
                // The same three calls repeat in onResume, so they run again on every later
                // resume. Any change to this chain should be mirrored there.
                TuwinApplication.getInstance().initRest()
                LogHelper.downloadLogFile()
                TuwinApplication.getInstance().handleRecord(true)
            }
            .setNegativeButton(getString(R.string.privacy_policy_disagree)) {
                // 用户拒绝后直接关闭应用
                exitProcess(0)
            }.setMsgGravity(Gravity.START)
            .setCancelable(false).setCanceledOnTouchOutside(false).show()
    }

    /**
     * On the first resume, consent may not be stored yet, so initialization is skipped until the
     * dialog's agree button runs it directly.
     */
    override fun onResume() {
        super.onResume()
        // Resumes any video paused by onPause.
        GSYVideoManager.onResume()

        // Tells the visible tab it is shown on every resume. This is also how the first tab gets
        // fragmentShow at startup, because switchFragment's add branch does not call it.
        mFragments[mCurrentIndex].fragmentShow()

        // Runs on every resume while consent is stored, not once per process, so the called
        // methods are invoked repeatedly.
        if (preferenceHelper.isAgreePrivacy()) {
            TuwinApplication.getInstance().initRest()
            LogHelper.downloadLogFile()
            TuwinApplication.getInstance().handleRecord(true)
        }

        // Called on every resume, so a pending upgrade confirmation can appear when the user
        // returns to this screen.
        UpgradeHelper.tryShowPendingConfirm()
    }

    /**
     * 显示或隐藏底部导航栏。
     */
    fun toggleBottomBar(show: Boolean) {
        // GONE removes the bar from layout, so the content container can use the freed space,
        // unlike INVISIBLE.
        binding.llBottomBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()

        // Mirrors onResume, so each fragmentShow sent on resume is matched by a fragmentHide to
        // the same tab on pause.
        mFragments[mCurrentIndex].fragmentHide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video player held by the shared manager when this activity is destroyed.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onBackPressed() {
        // When this returns true, the press was used to leave full-screen video, and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }

        super.onBackPressed()
    }
}
