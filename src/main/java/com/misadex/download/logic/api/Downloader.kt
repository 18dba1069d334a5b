package com.misadex.download.logic.api

import java.io.InputStream

/**
 * 下载网络层抽象接口
 *
 * 具体实现类应根据底层网络库（如 OkHttp/Retrofit/HttpURLConnection 等）完成连接、超时与错误处理。
 */
interface Downloader {
    /**
     * 获取目标资源的字节总长度
     *
     * @param url 目标资源地址
     * @return 资源总长度（单位：字节）。
     * @throws Exception 请求失败或返回异常时抛出
     */
    @Throws(Exception::class)
    fun obtainTotalSize(url: String): Long

    /**
     * 以“范围请求”的方式获取字节输入流
     *
     * @param url 目标资源地址
     * @param start 起始偏移，须 >= 0
     * @param end 结束偏移（Range 请求头中的 end），须大于 start
     * @return 输入流；读取完毕后由调用方关闭。
     * @throws Exception 请求失败、范围非法或返回异常时抛出
     */
    @Throws(Exception::class)
    fun obtainStreamByRange(url: String, start: Long, end: Long): InputStream

    /**
     * 以“范围请求”的方式获取字节输入流（异步回调形式）
     *
     * @param url 目标资源地址
     * @param start 起始偏移，须 >= 0
     * @param end 结束偏移（Range 请求头中的 end），须大于 start
     * @param callback 回调函数，参数为输入流与异常（成功时异常为空；失败时输入流为空，异常非空）
     */
    fun obtainStreamByRange(url: String, start: Long, end: Long, callback: (InputStream?, Throwable?) -> Unit)
}
