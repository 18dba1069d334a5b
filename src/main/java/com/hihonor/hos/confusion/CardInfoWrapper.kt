/*
 * Adapts a possibly null CardInfoModel to OperationResource.ICardInfo by reading each value from
 * one of its nested parts: presentInfo, cardBaseInfo or cardParam. A null link anywhere in a chain
 * turns into an empty string or 0, so the getters never return null. The JS, native and widget
 * getters build a new JsInfo, NativeInfo or WidgetInfoImpl around the matching cardParam part,
 * passing null through when that part is absent.
 */
package com.hihonor.hos.confusion

import com.hihonor.hos.api.operation.OperationResource
import com.hihonor.hos.api.operation.model.CardInfoModel

import unnamed.JsInfo
import unnamed.NativeInfo
import unnamed.WidgetInfoImpl

class CardInfoWrapper(val cardInfo: CardInfoModel?) : OperationResource.ICardInfo {

    override fun getBrandName(): String {
        return cardInfo?.presentInfo?.brandName ?: ""
    }

    override fun getBrief(): String {
        return cardInfo?.presentInfo?.brief ?: ""
    }

    override fun getCardId(): String {
        return cardInfo?.cardBaseInfo?.cardId ?: ""
    }

    override fun getCardName(): String {
        return cardInfo?.presentInfo?.cardName ?: ""
    }

    override fun getCardPicUrl(): String {
        return cardInfo?.presentInfo?.previewImg ?: ""
    }

    override fun getCardSize(): String {
        return cardInfo?.cardBaseInfo?.cardSize ?: ""
    }

    /**
     * A missing model or cardParam gives 0, which a caller cannot tell apart from an explicit card
     * type of 0.
     */
    override fun getCardType(): Int {
        return cardInfo?.cardParam?.cardType ?: 0
    }

    override fun getCardUid(): String {
        return cardInfo?.cardBaseInfo?.cardUid ?: ""
    }

    /**
     * A new wrapper is built on every call, so two calls do not return the same object.
     */
    override fun getJsInfo(): OperationResource.ICardInfo.IJsInfo {
        return JsInfo(cardInfo?.cardParam?.jsParam)
    }

    override fun getNativeInfo(): OperationResource.ICardInfo.INativeInfo {
        return NativeInfo(cardInfo?.cardParam?.nativeParam)
    }

    override fun getPreviewType(): Int {
        // A malformed preview type is logged and treated as 0
        val previewType: Int? = try {
            cardInfo?.cardBaseInfo?.previewType?.toInt()
        } catch (e: Exception) {
            AppLogger.logger.logThrowable(e, "log_hos_sdk->toDoActionSafely->%s->", arrayOf<Any>("getPreviewType"))
            null
        }
        // A missing model, base info or preview type also ends as 0, so 0 stands for both absent
        // and malformed values.
        return previewType ?: 0
    }

    override fun getServiceId(): String {
        return cardInfo?.cardBaseInfo?.serviceId ?: ""
    }

    override fun getServiceName(): String {
        return cardInfo?.presentInfo?.serviceName ?: ""
    }

    override fun getServiceUid(): String {
        return cardInfo?.cardBaseInfo?.serviceUid ?: ""
    }

    override fun getState(): String {
        return cardInfo?.cardBaseInfo?.pState ?: ""
    }

    override fun getWidgetInfo(): OperationResource.ICardInfo.IWidgetInfo {
        return WidgetInfoImpl(cardInfo?.cardParam?.widgetParam)
    }

}
