/*
 * Shows a bottom sheet of ringtone-setting choices for one RingToneBean across four pages: main,
 * more, SIM and success. It hands the chosen action back to the calling fragment as a fragment
 * result under REQUEST_KEY, then dismisses. onViewCreated wires every page once, and showPge then
 * switches which page container is visible, recording currentLevel and the option that led there.
 * The SIM page's confirm button and the cancel handling both read those two fields. A choice
 * either rebuilds the bean's H5 link with btp and honorSetRingType query values, or, when the bean
 * has rtst 1 and charge "0", returns a set type with dialog text or opens the SIM page. Every page
 * shown and every tracked click sends an analytics event keyed by page with a view_id.
 */
package com.hihonor.android.thememanager.ringtone

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hihonor.adsdk.common.uikit.hwtextview.widget.HwTextView
import com.hihonor.android.thememanager.databinding.BottomSheetRingtoneSettingsBinding
import com.hihonor.android.thememanager.search.entity.RingToneBean
import com.hihonor.themes.imageloader.loadCircleImage
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.hihonor.android.thememanager.R
import unnamed.AnalyticsUtils
import unnamed.ApiCompat2
import unnamed.ScreenUtils2

@NBSInstrumented
class RingtoneSettingBottomSheet : BottomSheetDialogFragment() {
    
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if any code
     * reaches it outside that span.
     */
    private var _binding: BottomSheetRingtoneSettingsBinding? = null
    private val binding: BottomSheetRingtoneSettingsBinding
        get() = _binding!!

    /**
     * Read from the arguments in onCreate; below Android 13 it can stay null, and every use below
     * guards with ?. or let.
     */
    private var ringToneBean: RingToneBean? = null
    /**
     * Overwritten by every showPge call, so it is non-null only while the SIM page is shown after
     * option 1 or option 12 opened it.
     */
    private var option: RingtoneOption? = null
    /**
     * Read by the dialog's cancel override and by onCancel to decide between stepping back and
     * closing.
     */
    private var currentLevel = PAGE_MIAN

    /**
     * Filled from the arguments; a non-empty value makes the sheet open straight on the success
     * page, which shows this text in radio_name.
     */
    private var successText = ""

    companion object {
        public const val TAG = "RingtoneSettingBottomSheet"
        private const val ARG_SONG_INFO = "song_info"
        private const val ARG_SHOW_SUCCESS = "show_success"

        /**
         * Each page has a click key and an exposure key; clicks send the id of the tapped element
         * as view_id, and exposures send the page number.
         */
        private const val CLICK_EVENT_MAIN = "884008000001"             // 主页一级页面点击事件
        private const val EXPOSURE_EVENT_MAIN = "884008000002"          // 主页一级页面曝光事件

        private const val CLICK_EVENT_MORE = "884008001001"             // 二级更多页面点击事件
        private const val EXPOSURE_EVENT_MORE = "884008001002"          // 二级更多页面曝光事件

        private const val CLICK_EVENT_SIM = "884008002001"              // 三级页面点击事件
        private const val EXPOSURE_EVENT_SIM = "884008002002"           // 三级页面曝光事件

        private const val CLICK_EVENT_SUCCESS = "884008003001"          // 四级成功页面点击事件
        private const val EXPOSURE_EVENT_SUCCESS = "884008003002"       // 四级成功页面曝光事件

        /**
         * Levels are numbered 1 to 4 in navigation order because onCancel steps back from the more
         * and SIM pages by subtracting 1.
         */
        private const val PAGE_MIAN = 1                                           // 一级页面
        private const val PAGE_MORE = 2                                           // 二级页面
        private const val PAGE_SIM = 3                                            // 三级页面
        private const val PAGE_SUCCESS = 4                                        // 四级页面

        // 结果回调相关常量
        const val REQUEST_KEY = "ringtone_option_request"
        /**
         * The value stored under this key is a RingtoneSelResult, put there by setDialogResult.
         */
        const val BUNDLE_KEY_OPTION = "selected_ringtone_option"

        /**
         * With the default empty showSuccess the sheet opens on the main page; any non-empty text
         * opens it on the success page instead.
         */
        fun newInstance(ringToneBean: RingToneBean, showSuccess: String = ""): RingtoneSettingBottomSheet {
            val sheet = RingtoneSettingBottomSheet()
            val bundle = Bundle()
            // onCreate reads this back with getParcelable below Android 13 and through ApiCompat2
            // from Android 13 on.
            bundle.putParcelable(ARG_SONG_INFO, ringToneBean)
            bundle.putString(ARG_SHOW_SUCCESS, showSuccess)
            sheet.arguments = bundle
            return sheet
        }
    }

    private fun buildRingtoneUrl(btp: Int, ringType: Int): String? {
        val baseUrl = ringToneBean?.rtstH5?.takeIf { it.isNotEmpty() } 
            ?: ringToneBean?.crbtH5?.takeIf { it.isNotEmpty() }

        // When neither link is usable, the callers still post a result, with a null url.
        if (baseUrl.isNullOrEmpty()) return null

        val uri = Uri.parse(baseUrl)
        val builder = Uri.Builder()
            .scheme(uri.scheme)
            .authority(uri.authority)
            .path(uri.path)
            .encodedFragment(uri.encodedFragment)

        // Dropping any existing btp and honorSetRingType keeps the appended pair as the only
        // values. getQueryParameters keeps repeated names with all their values.
        uri.queryParameterNames.forEach { paramName ->
            if (paramName != "btp" && paramName != "honorSetRingType") {
                uri.getQueryParameters(paramName).forEach { value ->
                    builder.appendQueryParameter(paramName, value)
                }
            }
        }

        builder.appendQueryParameter("btp", btp.toString())
        builder.appendQueryParameter("honorSetRingType", ringType.toString())

        return builder.build().toString()
    }


    /**
     * A null result posts nothing but still dismisses. The result is posted before dismiss, and
     * every option path below ends here.
     */
    private fun setDialogResult(result: RingtoneSelResult?) {
        result?.let { data ->
            val bundle = Bundle().apply {
                putParcelable(BUNDLE_KEY_OPTION, data)
            }
            setFragmentResult(REQUEST_KEY, bundle)
        }
        dismiss()
    }

    /**
     * Setup first level page
     */
    private fun setupPageMain() {
        // The ids 0, 1 and 2 given to these options are what the click listener's when switches
        // on.
        val onDefaultRingtone = RingtoneOption(
            R.drawable.ringtone_default_icon,
            resources.getString(R.string.ringtone_default_ringtone_title),
            resources.getString(R.string.ringtone_default_ringtone_desc),
            0
        )

        val apply1ToSim = RingtoneOption(
            R.drawable.set_all_sim,
            resources.getString(R.string.ringtone_apply_to_sim_auto_title),
            resources.getString(R.string.ringtone_apply_to_sim_auto_desc),
            1
        )

        val more = RingtoneOption(
            R.drawable.ringstone_more,
            resources.getString(R.string.ringtone_more_title),
            resources.getString(R.string.ringtone_more_desc),
            2
        )


        val mainRingtoneOptions = listOf(onDefaultRingtone, apply1ToSim, more)

        //RecyclerView 设置
        val adapter = RingtoneOptionAdapter()
        // Nested scrolling is off, so the list does not take part in the bottom sheet's
        // nested-scroll dragging.
        binding.root.findViewById<RecyclerView>(R.id.ringtone_option_ryc).apply {
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
            isNestedScrollingEnabled = false
        }

        // This text view opens the more page, while option 2 in the list below posts a URL result
        // instead.
        binding.root.findViewById<HwTextView>(R.id.more).setOnClickListener {
            showPge(PAGE_MORE)
            clickEvent(CLICK_EVENT_MAIN, "3")
        }


        adapter.setNewData(mainRingtoneOptions)
        // position indexes mainRingtoneOptions, the same list handed to the adapter. Option 0
        // returns crbtH5 unchanged with result kind 1. Option 1 opens the SIM page for a bean with
        // rtst 1 and charge "0", and otherwise posts a URL built with btp 2 and type 110. Option 2
        // always posts a URL with btp 0 and type 110.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter1, view, position ->
                val seleOption = mainRingtoneOptions[position];
                when (seleOption.optionId) {
                    0 -> {
                        val result = RingtoneSelResult(
                            1,
                            url = ringToneBean?.crbtH5,
                        )
                        setDialogResult(result)
                    }

                    1 -> {
                        //默认运营商二次确认
                        if (
                            ringToneBean?.let {
                                // A null bean makes the whole condition false through the elvis
                                // operator, so that case takes the URL branch.
                                it.rtst == 1 &&  it.charge == "0"
                            }?:false
                        ) {
                            showPge(PAGE_SIM, seleOption)
                        } else {
                            // The values are written into the option object and read back at once
                            // to build the URL; nothing else reads them.
                            seleOption.btp = 2
                            seleOption.honorSetRingType = 110
                            val url = buildRingtoneUrl(seleOption.btp, seleOption.honorSetRingType)
                            setDialogResult(
                                RingtoneSelResult(
                                    2,
                                    url = url,
                                )
                            )
                        }
                    }

                    2 -> {
                        seleOption.honorSetRingType = 110
                        seleOption.btp = 0
                        val url = buildRingtoneUrl(seleOption.btp, seleOption.honorSetRingType)
                        setDialogResult(
                            RingtoneSelResult(
                                2,
                                url = url,
                            )
                        )
                    }
                }
                // Runs after the branch, so the click is reported even after the dismiss, with
                // view_id "0", "1" or "2".
                clickEvent(CLICK_EVENT_MAIN, seleOption.optionId.toString())
            }
    }


    /**
     * 更多二级页面
     */
    private fun setupPageMore() {
        // The ids 10, 11 and 12 given to these options are what the click listener below matches.
        val onSystemRingtone = RingtoneOption(
            R.drawable.set_to_sys_icon,
            resources.getString(R.string.ringtone_apply_to_system_title),
            null,
            10
        )

        val apply2ToSim = RingtoneOption(
            R.drawable.set_to_notify,
            resources.getString(R.string.ringtone_apply_to_notify_title),
            null,
            11
        )

        val apply3ToSim = RingtoneOption(
            R.drawable.set_to_sim,
            resources.getString(R.string.ringtone_apply_to_sim_title),
            null,
            12
        )


        val mainRingtoneOptions = listOf(onSystemRingtone, apply2ToSim, apply3ToSim)

        //RecyclerView 设置
        val adapter = RingtoneOptionAdapter()
        binding.root.findViewById<RecyclerView>(R.id.ringtone_option_more_ryc).apply {
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
            isNestedScrollingEnabled = false
        }

        adapter.setNewData(mainRingtoneOptions)
        // For a bean with rtst 1 and charge "0", options 10 and 11 post result kind 3 with setType
        // 3 or 6 and the matching dialog text, and option 12 opens the SIM page. Any other bean
        // gets a URL with btp 2 and type 3, 6 or 120. The setType values match the
        // honorSetRingType used in the URL branch.
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val seleOption = mainRingtoneOptions[position];
            when (seleOption.optionId) {
                10 -> {
                    //更多--系统铃声二次确认
                    if (
                        ringToneBean?.let {
                            it.rtst == 1 &&  it.charge == "0"
                        }?:false
                    ) {
                        //运营商零元铃声二次确认
                        val showText = resources.getString(R.string.ringtone_dialog_to_sys)
                        setDialogResult(
                            RingtoneSelResult(
                                3,
                                setType = 3,
                                successText = showText
                            )
                        )
                    } else {
                        seleOption.btp = 2
                        seleOption.honorSetRingType = 3
                        val url = buildRingtoneUrl(seleOption.btp, seleOption.honorSetRingType)
                        setDialogResult(
                            RingtoneSelResult(
                                2,
                                url = url,
                            )
                        )
                    }
                }

                11 -> {
                    //通知铃声二次确认
                    if (
                        ringToneBean?.let {
                            it.rtst == 1 &&  it.charge == "0"
                        }?:false
                    ) {
                        val showText = resources.getString(R.string.ringtone_dialog_to_notify)
                        setDialogResult(
                            RingtoneSelResult(
                                3,
                                setType = 6,
                                successText = showText
                            )
                        )
                    } else {
                        seleOption.btp = 2
                        seleOption.honorSetRingType = 6
                        val url = buildRingtoneUrl(seleOption.btp, seleOption.honorSetRingType)
                        setDialogResult(
                            RingtoneSelResult(
                                2,
                                url = url,
                            )
                        )
                    }
                }

                12 -> {
                    //更多--应用到卡二次确认
                    if (
                        ringToneBean?.let {
                            it.rtst == 1 &&  it.charge == "0"
                        }?:false
                    ) {
                        showPge(PAGE_SIM, seleOption)
                    } else {
                        seleOption.honorSetRingType = 120
                        seleOption.btp = 2
                        val url = buildRingtoneUrl(seleOption.btp, seleOption.honorSetRingType)
                        setDialogResult(
                            RingtoneSelResult(
                                2,
                                url = url,
                            )
                        )
                    }
                }
            }
            // view_id is "10", "11" or "12"; the back button below reports "13" under the same
            // key.
            clickEvent(CLICK_EVENT_MORE, seleOption.optionId.toString())
        }

        // showPge with no option clears the stored option as it returns to the main page.
        binding.root.findViewById<View>(R.id.back).setOnClickListener {
            showPge(PAGE_MIAN)
            clickEvent(CLICK_EVENT_MORE, "13")
        }


    }

    /**
     * 三级页面
     */
    private fun setupPageSim() {
        // Tapping the title closes the whole sheet rather than stepping back a page.
        binding.root.findViewById<View>(R.id.title).setOnClickListener {
            dismiss()
            clickEvent(CLICK_EVENT_SIM, "20")
        }
        // Acts only when an option opened this page. From option 1, sim_all gives 111, sim_one
        // gives 112 and neither gives 1; from option 12 the values are 121, 122 and 2. sim_all is
        // checked during setup, so the last case applies only when neither button is checked. The
        // click is reported even when no option is set.
        binding.root.findViewById<View>(R.id.con_set).setOnClickListener {
            option?.let {
                val checkId =
                    binding.root.findViewById<RadioGroup>(R.id.card_gro).getCheckedRadioButtonId()

                val ringtoneType = when (checkId) {
                    R.id.sim_all -> {
                        if (option?.optionId == 1) 111 else 121
                    }

                    R.id.sim_one -> {
                        if (option?.optionId == 1) 112 else 122
                    }

                    else -> {
                        if (option?.optionId == 1) 1 else 2
                    }
                }
                // The dialog text depends only on whether option 1 or another option opened the
                // page.
                val showText =
                    if (option?.optionId == 1)
                        resources.getString(R.string.ringtone_dialog_to_sim)
                    else
                        resources.getString(R.string.ringtone_dialog_to_sim2)
                setDialogResult(
                    RingtoneSelResult(
                        3,
                        setType = ringtoneType,
                        successText = showText
                    )
                )
            }

            clickEvent(CLICK_EVENT_SIM, "21")

        }
        (binding.root.findViewById<RadioButton>(R.id.sim_all)).setChecked(true)

    }

    /**
     *成功页面
     */
    private fun setupPageSuccess() {
        // The set button posts the same kind-1 result with crbtH5 as option 0 on the main page.
        binding.root.findViewById<View>(R.id.dismiss).setOnClickListener {
            dismiss()
            clickEvent(CLICK_EVENT_SUCCESS, "30")
        }
        binding.root.findViewById<View>(R.id.set).setOnClickListener {
            val result = RingtoneSelResult(
                1,
                url = ringToneBean?.crbtH5,
            )
            setDialogResult(result)
            clickEvent(CLICK_EVENT_SUCCESS, "31")
        }
    }

    /**
     * 铃声基础信息加载
     */
    private fun setupRingToneBeanHeader() {
        // With a null bean the title, image and close listener are all skipped, so the close view
        // does nothing.
        ringToneBean?.let { bean ->
            (binding.root.findViewById<HwTextView>(R.id.song_name)).setText(bean.title)
            (binding.root.findViewById<HwTextView>(R.id.song_description)).setText(bean.singer)

            (binding.root.findViewById<View>(R.id.close)).setOnClickListener {
                dismiss()
            }

            (binding.root.findViewById<ImageView>(R.id.song_image)).loadCircleImage(
                bean.imgurl ?: "",
                R.drawable.radio_default_bg,
                R.drawable.radio_default_bg
            )


        }


    }


    /**
     * Every call replaces the stored option, and the default null clears it. All four page
     * containers are hidden before one is shown, and firstOption is visible on every page except
     * SIM. An unknown page leaves only firstOption visible and reports an exposure with an empty
     * key.
     */
    private fun showPge(page: Int, option: RingtoneOption? = null) {
        this.option = option
        currentLevel = page

        binding.secondOption.visibility = View.GONE
        binding.thirdOption.visibility = View.GONE
        binding.fourthOption.visibility = View.GONE
        binding.fifthOption.visibility = View.GONE
        binding.firstOption.visibility = View.VISIBLE

        val exposureEvent = when (currentLevel) {
            PAGE_MIAN -> {
                binding.secondOption.visibility = View.VISIBLE
                EXPOSURE_EVENT_MAIN
            }

            PAGE_MORE -> {
                binding.thirdOption.visibility = View.VISIBLE
                EXPOSURE_EVENT_MORE
            }

            PAGE_SIM -> {
                binding.fourthOption.visibility = View.VISIBLE
                binding.firstOption.visibility = View.GONE
                EXPOSURE_EVENT_SIM
            }

            // The success page hides the close icon, shows successText in radio_name, sets the tip
            // text and zeroes the tip's left margin.
            PAGE_SUCCESS -> {
                binding.fifthOption.visibility = View.VISIBLE
                binding.root.findViewById<HwImageView>(R.id.close).visibility = View.GONE
                val text = binding.root.findViewById<HwTextView>(R.id.radio_name)
                text.visibility = View.VISIBLE
                text.setText(successText)
                with(binding.root.findViewById<HwTextView>(R.id.ringtone_succcess_tip)) {
                    setText(this@RingtoneSettingBottomSheet.resources.getString(R.string.ringtone_success_tip))

                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        leftMargin = 0
                        // This resolves to the text view's layoutParams; assigning the params back
                        // is what requests a new layout with the changed margin.
                        layoutParams = this
                    }
                }
                EXPOSURE_EVENT_SUCCESS
            }

            else -> ""
        }

        // The page number itself is sent as view_id, for example "4" for the success page.
        exposureEvent(exposureEvent, "$page")
    }

    /**
     * Puts one view_id entry in a map and forwards it with the key; exposureEvent below has the
     * same body.
     */
    public fun clickEvent(key: String, id: String) {
        val reportMap = linkedMapOf<String, String>()
        reportMap.put("view_id", id)
        AnalyticsUtils.getInstance().onEvent(0, key, reportMap, false)
    }


    public fun exposureEvent(key: String, id: String) {
        val reportMap = linkedMapOf<String, String>()
        reportMap.put("view_id", id)
        AnalyticsUtils.getInstance().onEvent(0, key, reportMap, false)
    }

    /**
     * setCanceledOnTouchOutside(false) stops outside taps from closing the sheet, so a back press
     * or a drag down reaches the cancel override.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            // Dialog.cancel dismisses the sheet after onCancel whatever onCancel does, so a back
            // press or a drag down on the more or SIM page steps back here and keeps the sheet open.
            override fun cancel() {
                if (currentLevel == PAGE_MORE || currentLevel == PAGE_SIM) {
                    this@RingtoneSettingBottomSheet.onCancel(this)
                    // Puts the sheet back in the expanded state after a drag down, so the page it
                    // stepped back to stays in view.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    super.cancel()
                }
            }
        }.apply {
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * onCreateDialog passes this style into the BottomSheetDialog it builds.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetTransparent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty string means the main page is shown first.
        successText = arguments?.getString(ARG_SHOW_SUCCESS,"").toString()
        // From Android 13 the bean is read through ApiCompat2, and a missing bean
        // dismisses the sheet and returns early. Below that, the bean may stay null, and then the
        // header is skipped and URL building yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ringToneBean = arguments?.let { args ->
                ApiCompat2.getSongInfoFromBundle(args) as RingToneBean?
            } ?: run {
                dismiss() // 容错处理：bundle 或 RingToneBean 为空时直接关闭 Fragment
                return
            }
        } else {
            ringToneBean = arguments?.getParcelable(ARG_SONG_INFO)
        }

        // Cancel requests must stay enabled, because they drive both the step-back and the close
        // paths below.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to container, and the fragment adds it itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_ringtone_settings, container, false)
        return binding.root
    }

    /**
     * All four pages get their listeners before showPge makes one visible, so any later page
     * switch finds its page already wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup UI components
        setupRingToneBeanHeader()
        setupPageMain()
        setupPageMore()
        setupPageSim()
        setupPageSuccess()
        showPge(if ( successText.length > 0 ) PAGE_SUCCESS else PAGE_MIAN)
    }

    /**
     * On a large screen the sheet's width is fixed to the layout_460dp dimension. The sheet is
     * fully expanded with skipCollapsed set, so a drag down hides it at once, and that hide ends
     * up in cancel.
     */
    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.let {
            val bottomSheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val layoutParams = sheet.layoutParams as? CoordinatorLayout.LayoutParams
                layoutParams?.let { params ->
                    // 大屏时限制弹窗宽度
                    if (ScreenUtils2.isLargeScreen()) {
                        params.width = resources.getDimensionPixelSize(R.dimen.layout_460dp)
                        sheet.layoutParams = params
                    }
                }

                val behavior = BottomSheetBehavior.from(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
    }

    /**
     * Clearing the binding here drops the reference to the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel on the more or SIM page steps back instead of reaching super.onCancel: the SIM
        // page goes back to the page whose option opened it, 1 on the main page, 12 on the more
        // page. The success page, opened directly by newInstance, has no page before it and closes.
        // Stepping back passes no option, so the option field becomes null.
        if (currentLevel == PAGE_MORE || currentLevel == PAGE_SIM) {
            // From the more page (level 2) this gives 1, the main page. From the SIM page opened
            // by option 12 it gives 3 - 1 = 2, the more page.
            showPge(if (option?.optionId == 1) PAGE_MIAN else currentLevel - 1)
        } else {
            super.onCancel(dialog)
        }
    }
}
