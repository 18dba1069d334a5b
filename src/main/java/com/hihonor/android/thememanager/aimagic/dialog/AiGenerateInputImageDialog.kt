/*
 * A bottom sheet where the user supplies an image for an AI generation template, has it validated
 * and then starts generation. Every image, whether picked in the gallery or passed to newInstance,
 * goes through handleImageUri. That method converts the Uri to a file, runs DefaultImageDetection
 * in a coroutine, and then either shows a preview or toasts an error tip. The accepted file and
 * its validation info are kept in currentImageFile and currentValidateInfo, which onGenerateClick
 * passes to updateTaskImageAndGenerate before reporting the outcome through onGenerateResult. The
 * detector is initialised in onCreateDialog and closed in onDismiss, so detection runs only
 * between those two calls.
 */
package com.hihonor.android.thememanager.aimagic.dialog

import com.hihonor.android.thememanager.aimagic.source.updateTaskImageAndGenerate
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.detection.AUDetectionData
import com.hihonor.android.thememanager.aimagic.detection.DefaultImageDetection
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateResult
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.DetectType
import com.hihonor.android.thememanager.aimagic.utils.GalleryPickerManager
import com.hihonor.android.thememanager.aimagic.utils.MMKVUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.Uri2FileUtil
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.io.File

import kotlin.Pair

import kotlinx.coroutines.launch

import unnamed.LogHelper
import unnamed.LogUtil2

@NBSInstrumented
class AiGenerateInputImageDialog : BottomSheetDialogFragment() {

    /**
     * Set only through newInstance; while it is null, runImageDetection returns null, so no image
     * can be accepted.
     */
    private var templateInfo: TemplateInfo? = null
    private var initialImageUri: Uri? = null
    private var currentValidateInfo: ImageValidateInfo? = null
    /**
     * Receives the second element of the pair returned by updateTaskImageAndGenerate, just before
     * the dialog dismisses itself.
     */
    var onGenerateResult: ((TemplateInfo?) -> Unit)? = null
    private val imageDetection = DefaultImageDetection()
    /**
     * Assigned by runImageDetection as soon as the Uri converts to a file, before the detection
     * result is known; currentValidateInfo is assigned only when detection succeeds.
     */
    private var currentImageFile: File? = null

    /**
     * Created with the fragment at construction time; each Uri the picker returns is routed into
     * handleImageUri.
     */
    private val galleryPicker = GalleryPickerManager(this) { uri ->
        handleImageUri(uri)
    }

    /**
     * Runs in lifecycleScope, so pending detection is cancelled with the fragment. A null result
     * (no template or a failed file conversion) takes the error branch like a failed check, with
     * template type 0 used when there is no template.
     */
    private fun handleImageUri(uri: Uri) {
        lifecycleScope.launch {
            val validateInfo = runImageDetection(uri)
            if (validateInfo != null && validateInfo.imageValidateResult == ImageValidateResult.Success) {
                currentValidateInfo = validateInfo
                onImagePicked(uri)
            } else {
                val errorTip = with(imageDetection) {
                    requireContext().getImageErrorTip(
                        validateInfo,
                        templateInfo?.templateType ?: 0
                    )
                }
                // The tip lookup may yield null, in which case the rejection is silent.
                if (errorTip != null) {
                    ThemeHelper.showLongToast(errorTip)
                }
            }
        }
    }

    /**
     * 图片校验成功后触发
     */
    private fun onImagePicked(uri: Uri) {
        // The view can be gone if detection finished after it was destroyed; the preview is then
        // skipped, although currentValidateInfo has already been stored.
        val rootView = view ?: return
        rootView.findViewById<View>(R.id.upload_hint_container).visibility = View.GONE
        rootView.findViewById<View>(R.id.btn_add_image).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.btn_clear_image).visibility = View.VISIBLE
        val imageView = rootView.findViewById<ImageView>(R.id.image_preview)
        imageView.visibility = View.VISIBLE
        Glide.with(imageView).load(uri).centerCrop().into(imageView)
        setUploadEnabled(rootView, true)
    }

    /**
     * 打开选图
     */
    private fun openImagePicker() {
        val ctx = requireContext()
        // Missing ids are passed to the picker as empty strings rather than null.
        val templateId = templateInfo?.templateId ?: ""
        val hitopId = templateInfo?.templateHitopId ?: ""
        galleryPicker.openPicker(ctx, templateId, hitopId)
    }

    /**
     * 清除已选择的图片
     */
    private fun clearImageSelection(rootView: View) {
        rootView.findViewById<View>(R.id.upload_hint_container).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.btn_add_image).visibility = View.GONE
        rootView.findViewById<View>(R.id.btn_clear_image).visibility = View.GONE
        rootView.findViewById<View>(R.id.image_preview).visibility = View.GONE
        setUploadEnabled(rootView, false)
        // Clearing both fields makes onGenerateClick refuse to generate for templates whose
        // needInputFile is 1.
        currentValidateInfo = null
        currentImageFile = null
    }

    /**
     * 点击确认按钮，上传图片并生成
     */
    private fun onGenerateClick(v: View) {
        val info = templateInfo
        val validateInfo = currentValidateInfo
        val imageFile = currentImageFile
        LogHelper.infoConcat("generate confirm: taskId=", info?.taskId, TAG)

        // The image is required only when needInputFile is exactly 1. For example, with
        // needInputFile 0 or a null template, generation proceeds with a null validateInfo and
        // imageFile.
        if (info != null && info.needInputFile == 1 && (validateInfo == null || imageFile == null)) {
            ThemeHelper.showLongToast(getString(R.string.input_origin_image))
            return
        }
        // The start time is stored under the taskId and skipped when there is no taskId.
        info?.taskId?.let { MMKVUtilAiMagic.putStartTimeCreationTheme(it, System.currentTimeMillis()) }
        MashupDialogManager.getInstance().showProgressDialog(requireActivity(), 55)
        AnalyticsUtilAiMagic.pcWithType("19")
        // The progress dialog stays up until updateTaskImageAndGenerate returns; the callback then
        // runs before dismiss, while the fragment is still attached.
        lifecycleScope.launch {
            val result = AIMagicDetailHelperSource.INSTANCE
                .updateTaskImageAndGenerate(info, validateInfo, imageFile)
            MashupDialogManager.getInstance().hideProgressDialog()
            onGenerateResult?.invoke(result.second)
            dismiss()
        }
    }

    /**
     * 执行图片校验
     */
    private suspend fun runImageDetection(uri: Uri): ImageValidateInfo? {
        // Returns null, so the caller shows an error tip, either when no template is set or when
        // the Uri cannot be turned into a file.
        val info = templateInfo ?: return null
        val file = Uri2FileUtil.uriToFile(requireContext(), uri)
        if (file == null) {
            LogUtil2.error(TAG, "uriToFile failed for uri: $uri")
            return null
        }
        currentImageFile = file
        // The allowed object count is passed as the template's min and max pair, and the detect
        // type comes from the template type code.
        val data = AUDetectionData(
            file.path,
            info.templateHitopId ?: "",
            DetectType.fromCode(info.templateType),
            Pair(info.minInputObjectNum, info.maxInputObjectNum)
        )
        LogUtil2.info(TAG, "start image detection: path=${data.path}, type=${data.type}")
        return imageDetection.detect(data)
    }


    /**
     * 设置确认按钮状态
     */
    private fun setUploadEnabled(rootView: View, enabled: Boolean) {
        // The button's clickable and focusable flags are toggled together with its colours, so
        // taps on the disabled button do nothing rather than reaching onGenerateClick.
        rootView.findViewById<HwTextView>(R.id.btn_upload).apply {
            if (enabled) {
                background = ContextCompat.getDrawable(requireContext(), R.drawable.ripple_radius16_blue_oval)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.magic_btn_background_normal))
                isClickable = true
                isFocusable = true
            } else {
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_radius12_gray)
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.hihonor.dataupdate.R.color.magic_focused_color_3_dark
                    )
                )
                isClickable = false
                isFocusable = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The detector is initialised before the view exists, so the initial Uri handled in
        // onViewCreated already has a ready detector.
        imageDetection.init(requireContext())
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The instrumentation begin and end calls bracket the inflation so the session measures
        // just that step.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val NBSFragmentSessionView = inflater.inflate(R.layout.fragment_dialog_input_image, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return NBSFragmentSessionView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // It is released on every dismissal, whether by the close button or after generation.
        imageDetection.close()
        LogUtil2.info(TAG, "onDismiss")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil2.info(TAG, "onViewCreated taskId=${templateInfo?.taskId}")
        // Outside taps are ignored, so only the close button or a finished generation ends the
        // dialog.
        dialog?.setCanceledOnTouchOutside(false)

        view.findViewById<View?>(R.id.btn_dialog_close)?.setOnClickListener { v ->
            dismiss()
        }
        view.findViewById<View?>(R.id.layout_upload_image)?.setOnClickListener {
            openImagePicker()
        }
        view.findViewById<View?>(R.id.btn_clear_image)?.setOnClickListener { v ->
            clearImageSelection(view)
        }
        view.findViewById<View?>(R.id.btn_upload)?.setOnClickListener { v ->
            onGenerateClick(v)
        }
        // The initial Uri is handled after the listeners are set, following the same validation
        // path as a gallery pick.
        initialImageUri?.let { handleImageUri(it) }
    }

    companion object {
        const val TAG: String = "AiGenerateInputImageDialog_TAG"
        private const val ARG_INITIAL_URI = "arg_initial_uri"

        /**
         * Values are assigned directly to the new instance's fields instead of going through
         * fragment arguments.
         */
        fun newInstance(
            templateInfo: TemplateInfo?,
            initialImageUri: Uri? = null,
            onGenerateResult: ((TemplateInfo?) -> Unit)? = null
        ): AiGenerateInputImageDialog {
            return AiGenerateInputImageDialog().apply {
                this.templateInfo = templateInfo
                this.initialImageUri = initialImageUri
                this.onGenerateResult = onGenerateResult
            }
        }
    }
}
