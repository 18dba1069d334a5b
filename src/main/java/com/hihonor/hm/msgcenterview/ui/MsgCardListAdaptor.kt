/*
 * Binds MsgBody items to message cards in a RecyclerView, filling the title, date, HTML body,
 * images, source icon, detail label and an end-of-list marker. The HTML body is parsed so that
 * every link tap goes to the content-click callback instead of its URLSpan. A touch listener on
 * each card root sorts a short tap (content click) from a hold, which after a delay opens a popup
 * with a delete entry. Choosing that entry calls the delete listener and passes a list without
 * that message's id to the view model. The touch path and the delete popup share the handler and
 * the latest long-press runnable, and setBindData must run before any delete is chosen.
 */
package com.hihonor.hm.msgcenterview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.hm.msgcenter.MsgCenterManager
import com.hihonor.hm.msgcenter.entities.MsgBody
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter
import com.hihonor.hm.msgcenterview.MsgListViewModel
import com.hihonor.hm.msgcenterview.R
import com.hihonor.hm.msgcenterview.utils.DecodeUtil
import com.hihonor.hm.msgcenterview.R as ToolbarR
import com.hihonor.uikit.hnlistpopupwindow.widget.HnListPopAdapter
import com.hihonor.uikit.hnlistpopupwindow.widget.HnListPopupWindow
import com.hihonor.uikit.hnlistpopupwindow.widget.ItemData
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation
import org.json.JSONArray
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

@NBSInstrumented
class MsgCardListAdaptor(private val context: Context) : RecyclerView.Adapter<MsgCardViewHolder>() {

   private val TAG = "MsgListActivity.MsgListAdaptor"
   /**
    * Backs getItemCount and binding; setData replaces its contents without notifying the adapter,
    * and the delete path only reads it to build a filtered copy.
    */
   private val msgList = ArrayList<MsgBody>()
   /**
    * Read only when a popup delete entry is clicked, so it must be set through setBindData before
    * then or Kotlin throws UninitializedPropertyAccessException.
    */
   private lateinit var bindData: MsgListViewModel
   /**
    * Receives a map with keys "position" and "url", both from a short tap on a card and from a
    * tapped link inside the body text.
    */
   private var onContentClickListener: ((Map<String, String>) -> Unit)? = null
   private var onItemClickListener: OnItemClickListener? = null
   private var onItemDeleteClickListener: OnItemDeleteClickListener? = null

   /**
    * Milliseconds used twice: as the delay before the delete popup opens and as the upper bound
    * for a tap on ACTION_UP.
    */
   private var longPressDecideTime: Long = 500
   /**
    * The no-argument Handler posts to the looper of the thread that creates the adapter.
    */
   private val handler = Handler()
   /**
    * Rebuilt on every ACTION_DOWN of any card and shared by all cards, so UP and CANCEL always
    * cancel the most recently posted runnable.
    */
   private lateinit var longClickEventPerform: Runnable


   @SuppressLint("ClickableViewAccessibility")
   override fun onBindViewHolder(holder: MsgCardViewHolder, @SuppressLint("RecyclerView") position: Int) {
      NBSActionInstrumentation.setRowTagForList(holder, position)

      val item = msgList[position]
      holder.msgListGroupNameView.text = item.msgName
      holder.msgDateView.text = item.lastUpdateDate
      setMSGContent(holder, item.msgContent, position)
      // Returning true consumes every event, so the view's own click and long-click handling never
      // runs; taps and holds are decided only here.
      holder.hcv_msg_root.setOnTouchListener { v, event ->
         if (event.action == MotionEvent.ACTION_DOWN) {
            // Coordinates relative to the card, captured when the finger goes down and later
            // passed to the popup as offsets.
            val x = event.x.toInt()
            val y = event.y.toInt()
            longClickEventPerform = object : Runnable {
               override fun run() {
                  NBSRunnableInstrumentation.preRunMethod(this)
                  // 需要触发长按之后执行的逻辑
                  if (MsgCenterManager.getInstance().enableDeleteMsg) {
                     showDeletePopView(x, y, holder, item)
                  }
                  NBSRunnableInstrumentation.sufRunMethod(this)
               }
            }
            v.isPressed = true
            // 长按事件可以响应的时间
            if (!isTouchPointInView(v.findViewById<View>(R.id.constraintLayout4),event.rawX,event.rawY)) {
               handler.postDelayed(longClickEventPerform, longPressDecideTime)
            }
         } else if (event.action == MotionEvent.ACTION_CANCEL) {
            // ACTION_CANCEL也认为事件结束了，手指离开了
            handler.removeCallbacks(longClickEventPerform)
            v.isPressed = false
         } else if (event.action == MotionEvent.ACTION_UP) {
            v.isPressed = false

            // 事件离开后要移除响应
            handler.removeCallbacks(longClickEventPerform)
            // Tap test on elapsed time: released 300 ms after down gives 300 <= 500, so a click
            // with item.msgUrl is sent; released after 600 ms sends nothing, and the popup has
            // already opened if the hold was armed.
            if (event.eventTime - event.downTime <= longPressDecideTime) {
               val valueMap: MutableMap<String, String> = HashMap()
               valueMap["position"] = position.toString()
               valueMap["url"] = item.msgUrl
               onContentClickListener?.invoke(valueMap)
            }
         }
         true
      }

      // Heights are recalculated on each bind, so every recycled holder gets the sizes for the
      // current screen width.
      calculateShowImageSize(holder)

      if (item.msgLayoutContent.isNotEmpty()) {
         // Each entry is an object with "type" and "content"; org.json throws JSONException when
         // the array is malformed or an entry lacks either key, and the exception is not caught
         // here.
         val jsonArray = JSONArray(item.msgLayoutContent)
         val length = jsonArray.length()
         for (i in 0 until length) {
            val jsonObject = jsonArray.getJSONObject(i)
            if (jsonObject.getString("type") == "image") {
               // Strips every tag, across line breaks too, so only the text between tags is left
               // as the image URL; for example "<p>abc</p>" becomes "abc".
               val pattern = Pattern.compile(
                  "<[^>]*>",
                  Pattern.DOTALL
               )
               val matcher =
                  pattern.matcher(jsonObject.getString("content"))

               val akdImageUrl = matcher.replaceAll("")

               // The same URL goes to the small image for "textImage" and to the big image for
               // "image"; with any other layout value it is not loaded.
               if (item.msgLayout == "textImage") {
                  DecodeUtil.loadURLImage(akdImageUrl, holder.hiv_msg_Image)
               } else if (item.msgLayout == "image") {
                  DecodeUtil.loadURLImage(akdImageUrl, holder.hiv_msg_big_Image)
               }
            } else if (jsonObject.getString("type") == "text") {
               // Each non-empty text entry rebuilds the body text, so the last one in the array is
               // what stays on screen.
               if (jsonObject.getString("content").isNotEmpty()) {
                  setMSGContent(holder, jsonObject.getString("content"), position)
               }
            }
         }
         // Sets visibility for the layout type; runs only when msgLayoutContent is non-empty.
         when (item.msgLayout) {
            "text" -> {
               holder.ll_msg_content.visibility = View.VISIBLE
               holder.hiv_msg_big_Image.visibility = View.GONE
               holder.msgListTitleView.visibility = View.VISIBLE
               holder.hiv_msg_Image.visibility = View.GONE
               holder.divider.visibility = View.VISIBLE
            }
            "image" -> {
               holder.hiv_msg_big_Image.visibility = View.VISIBLE
               holder.ll_msg_content.visibility = View.GONE
               // 大图样式去掉分割线
               holder.divider.visibility = View.GONE
            }
            "textImage" -> {
               holder.ll_msg_content.visibility = View.VISIBLE
               holder.hiv_msg_big_Image.visibility = View.GONE
               holder.msgListTitleView.visibility = View.VISIBLE
               holder.hiv_msg_Image.visibility = View.VISIBLE
               holder.divider.visibility = View.GONE
            }
            else -> {
               holder.hiv_msg_big_Image.visibility = View.GONE
               holder.hiv_msg_Image.visibility = View.GONE
            }
         }
      }

      // Without a source icon the card shows the host app's own icon and label.
      if (item.sourceIcon.isNotEmpty()) {
         setBottomNavi(holder, item)
      } else {
         holder.hiv_header_view.setImageResource(context.applicationInfo.icon)
         holder.msgUrlTextView.text = context.getString(context.applicationInfo.labelRes)
      }

      // The detail label and its arrow are shown only when the message has a URL to open.
      if (item.msgUrl.isNotEmpty()) {
         holder.tv_more_detail.visibility = View.VISIBLE
         holder.tv_more_detail.text = item.msgShowDetailName
         holder.img_more_detail_right_arrow.visibility = View.VISIBLE
      } else {
         holder.tv_more_detail.visibility = View.GONE
         holder.img_more_detail_right_arrow.visibility = View.GONE
      }

      // True only for the final index, so the reach-bottom text appears on the last card alone.
      if (position >= msgList.size - 1) {
         holder.reachBottomText.visibility = View.VISIBLE
      } else {
         holder.reachBottomText.visibility = View.GONE
      }

   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgCardViewHolder {

      // attachToRoot is false because RecyclerView attaches item views itself.
      val view = LayoutInflater.from(context).inflate(R.layout.card_hm_msg_list, parent, false)
      return MsgCardViewHolder(view)
   }

   /*
   大图高度按可用宽度的9/16计算，图文样式的小图高度按可用宽度的9/21计算
    */
   private fun calculateShowImageSize(holder: MsgCardViewHolder) {
      // Example: 1080 px width at density 3 gives 24 dp = 72 px, so (1080 - 72)/16 * 9 = 567 px
      // for the big image and 1008/21 * 9 = 432 px for the small one; the math is in Float because
      // dp2px returns Float.
      val screenWidth = getScreenWidth(context)
      val itemWidth = (screenWidth - dp2px(context, 24f))/16 * 9
      holder.hiv_msg_big_Image.layoutParams.height = itemWidth.toInt()
      val itemImageWidth = (screenWidth - dp2px(context, 24f))/21 * 9
      holder.hiv_msg_Image.layoutParams.height = itemImageWidth.toInt()
   }


   override fun getItemCount(): Int {
      return msgList.size
   }

   fun setBindData(data: MsgListViewModel) {
      bindData = data
   }

   fun setData(data: List<MsgBody>) {
      msgList.clear()
      msgList.addAll(data)
   }

   fun setOnContentClickListener(listener: (Map<String,String>)->Unit) {
      this.onContentClickListener = listener
   }

   fun setOnItemClickListener(listener: OnItemClickListener) {
      this.onItemClickListener = listener
   }

   fun setOnItemDeleteClickListener(listener: OnItemDeleteClickListener) {
      this.onItemDeleteClickListener = listener
   }

   interface OnItemClickListener {
      fun onItemClick(position: Int)
   }

   interface OnItemDeleteClickListener {
      fun onItemDeleteClick(position: Int, msgBody: MsgBody, view: View)
   }


   private fun dp2px(context: Context, dp: Float): Float {
      // Converts dp to pixels with the current density, for example 24 dp at density 3 gives 72
      // px.
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
   }

   private fun getScreenWidth(context: Context): Int {
      return context.resources.displayMetrics.widthPixels
   }

   private fun toBrowserHexValue(number: Int): String {
      // Keeps only the low 8 bits and pads to two digits: 10 gives "a", padded to "0A"; 300 masks
      // to 44, giving "2C".
      val builder = StringBuilder(Integer.toHexString(number and 0xff))
      while (builder.length < 2) {
         builder.insert(0, "0")
      }
      return builder.toString().uppercase(Locale.getDefault())
   }

   private fun toHex(r: Int, g: Int, b: Int): String {
      return "#" + toBrowserHexValue(r) + toBrowserHexValue(g) + toBrowserHexValue(b)
   }

   /**
    * Returns the input unchanged when it is empty, does not start with "rgb", or has fewer than
    * three parts; a part that is not an integer makes toInt throw NumberFormatException.
    */
   private fun convertRGB2Hex(srcColor: String): String {
      var srcColor = srcColor
      if (!TextUtils.isEmpty(srcColor)) {
         // Values are split on "," and trimmed, so spacing around the commas does not matter.
         // For example, "rgb(255, 0, 10)" becomes "#FF000A".
         if (srcColor.startsWith("rgb")) {
            srcColor = srcColor.replace("rgb(", "").replace(")", "")
            val color = srcColor.split(",").map { it.trim() }
            if (color.size > 2) {
               srcColor = toHex(color[0].toInt(), color[1].toInt(), color[2].toInt())
            }
         }
      }
      return srcColor
   }

   private fun formatRGB(item: String): String {
      var item = item
      // Matches rgb() with three numbers of 1 to 3 digits, so "color:rgb(0,128,255)" becomes
      // "color:#0080FF" because each match is replaced everywhere it occurs.
      val regex = Regex("rgb\\(\\s*\\d{1,3}\\s*,\\s*\\d{1,3}\\s*,\\s*\\d{1,3}\\s*\\)")
      val sequence = item
      val matches: Sequence<MatchResult> = regex.findAll(sequence)
      for (match in matches) {
         val rgbColor = match.value
         val hexColor = convertRGB2Hex(rgbColor)
         item = item.replace(rgbColor, hexColor)
      }
      // All backslashes are removed after the colour step, so an escaped quote such as \" becomes
      // a plain quote before HTML parsing.
      item = item.replace("\\","")
      return item
   }

   private fun countString(content: String): Int {
      var count = 0
      var remainingContent = content

      while (remainingContent.contains("<p>")) {
         count++
         remainingContent = remainingContent.substring(remainingContent.indexOf("<p>") + 1)
      }

      return count
   }

   private fun replaceLastPTag(msgContent: String): String {
      if (msgContent.contains("<p>") && msgContent.contains("</p>") && countString(msgContent) > 1) {
         val position = msgContent.lastIndexOf("<p>", ignoreCase = true)
         val msgContent1 = msgContent.subSequence(0, position)
         val replaceString = msgContent.substring(position)
         val newContent = replaceString.replace("<p>","",true).replace("</p>","",true)
         return msgContent1.toString() + newContent
      } else {
         return msgContent
      }
   }


   /**
    * Converts rgb() colours to hex, parses the HTML with single line breaks between paragraphs,
    * then swaps each URLSpan for a ClickableSpan over the same range and flags so that taps reach
    * onContentClickListener and do not use the URLSpan.
    */
   private fun setMSGContent(holder: MsgCardViewHolder, content: String, position: Int) {
      val msgContent = formatRGB(content)
      MsgCenterLogPrinter.d("处理之后需要显示消息内容：$msgContent")
      val spanned = Html.fromHtml(msgContent, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
      val spannableStringBuilder = SpannableStringBuilder(spanned)
      val urlSpans = spannableStringBuilder.getSpans(0, spanned.length, URLSpan::class.java)
      // 遍历所有URLSpan
      for (urlSpan in urlSpans) {
         val start = spannableStringBuilder.getSpanStart(urlSpan)
         val end = spannableStringBuilder.getSpanEnd(urlSpan)
         val flags = spannableStringBuilder.getSpanFlags(urlSpan)
         val url = urlSpan.url

         // 移除原始的URLSpan
         spannableStringBuilder.removeSpan(urlSpan)

         // 创建新的ClickableSpan并设置监听器
         val clickableSpan: ClickableSpan =
            object : ClickableSpan() {
               // Both position and url are captured when the span is built, so the map holds the
               // position at bind time.
               override fun onClick(widget: View) {
                  // 处理链接点击事件
                  NBSActionInstrumentation.onClickEventEnter(widget)
                  val valueMap: MutableMap<String, String> = HashMap()
                  valueMap["position"] = position.toString()
                  valueMap["url"] = url
                  onContentClickListener?.invoke(valueMap)
                  NBSActionInstrumentation.onClickEventExit()
               }
            }
         spannableStringBuilder.setSpan(clickableSpan, start, end, flags)
      }

      // 设置Spannable文本到TextView
      holder.msgListTitleView.text = spannableStringBuilder

      holder.msgListTitleView.setLinkTextColor(Color.BLUE)
      // The link movement method is needed for ClickableSpan taps to register, and it is set only
      // when the text has links.
      if (urlSpans.isNotEmpty()) {
         holder.msgListTitleView.movementMethod = LinkMovementMethod.getInstance() // 启用链接点击
      }
   }

    /**
     * The default drawable is set first so that it stays in place when decoding the Base64 icon
     * returns null.
     */
    private fun setBottomNavi(holder: MsgCardViewHolder, item: MsgBody) {
        holder.hiv_header_view.setImageResource(R.drawable.default_message)
        val bitmap: Bitmap? = DecodeUtil.decodeBase64ToBitmap(item.sourceIcon)
        if (bitmap != null) {
            holder.hiv_header_view.setImageBitmap(bitmap)
        }
        holder.msgUrlTextView.text = item.sourceIconName
    }

   /**
    * 展示删除弹框
    */
   @SuppressLint("CheckResult")
   fun showDeletePopView(offsetX: Int, offsetY: Int, holder: MsgCardViewHolder, item: MsgBody) {
      val window = HnListPopupWindow(context, HnListPopupWindow.ThemeStyle.Light)
      window.setAnchorView(holder.hcv_msg_root)
      val items: MutableList<ItemData> = ArrayList()
      items.add(ItemData(1, ContextCompat.getDrawable(context, ToolbarR.drawable.icsvg_public_toolbar_previous), context.getString(R.string.delete_text)))
      val dataAdapter = PopListDataAdapter(items)
      window.setDataAdapter(dataAdapter)
      window.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, id: Long ->
         // 点击逻辑
         window.dismiss()
         if (onItemDeleteClickListener != null) {
            onItemDeleteClickListener!!.onItemDeleteClick(holder.bindingAdapterPosition, item, view!!)
         }
         val itemIterator = msgList.iterator()
         val newList: MutableList<MsgBody> = ArrayList()
         while (itemIterator.hasNext()) {
            val msgItem = itemIterator.next()
            if (msgItem.msgId != item.msgId) {
               newList.add(msgItem)
            }
         }
         bindData.updateMsgList(newList)
      }
      // The vertical offset is the negative distance from the touch point to the card's bottom;
      // for a 300 px tall card touched at y = 100 it is -200.
      val popY: Int = holder.hcv_msg_root.height
      MsgCenterLogPrinter.d(TAG, "showDeletePopView:  holder.hcv_msg_root.height " + popY + "  " + offsetX + "   " + offsetY + "  ")
      // 可以根据位置计算偏移值，来进行上下的偏移

      window.setVerticalOffset(
         -(popY - offsetY)
      )
      // 可以根据位置计算水平偏移值，来进行左右的偏移
      window.setHorizontalOffset(offsetX)
      // 显示
      window.show()
   }

   /**
    * Serves the fixed item list in NO_ICON style; getImageView returns the view it receives and
    * throws if that view is null.
    */
   class PopListDataAdapter(val data: List<ItemData>) : HnListPopAdapter.HnDataAdapter {
      override fun getItemCount(): Int {
         return data.size
      }

      override fun getItemData(position: Int): ItemData {
         return data[position]
      }

      override fun getItemStyle(): HnListPopupWindow.ItemStyle {
         return HnListPopupWindow.ItemStyle.NO_ICON
      }

      override fun getImageView(position: Int, imageView: HwImageView?): HwImageView {
         return imageView!!
      }
   }

   /**
    * Compares raw screen coordinates with the view's on-screen bounds, inclusive on all sides and
    * based on measured size; a null view counts as outside.
    */
   private fun isTouchPointInView(view: View?, x: Float, y: Float): Boolean {
      if (view == null) {
         return false
      }
      val location = IntArray(2)
      view.getLocationOnScreen(location)
      val left = location[0]
      val top = location[1]
      val right = left + view.measuredWidth
      val bottom = top + view.measuredHeight
      return y >= top && y <= bottom && x >= left && x <= right
   }
}
