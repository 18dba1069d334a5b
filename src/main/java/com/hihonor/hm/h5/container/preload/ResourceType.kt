/*
 * Pairs each suffix matched against URL paths with the MIME type set on the served response.
 * Declaration order matters: the helper's substring matching returns the earliest entry that fits,
 * so JS is tested before JSON.
 */
package com.hihonor.hm.h5.container.preload

/**
 * 资源类型
 * 仅含常用的 ， 如有其他需求请扩展 此枚举类
 */
enum class ResourceType(val suffix: String, val mimeType: String) {
    JS("js", "application/javascript"),
    MJS("mjs", "application/javascript"),
    CSS("css", "text/css"),
    PNG("png", "image/png"),
    JPG("jpg", "image/jpeg"),
    HTML("html", "text/html"),
    WOFF("woff", "font/woff"),
    WOFF2("woff2", "font/woff2"),
    ICO("ico", "image/x-icon"),
    MP4("mp4", "video/mp4"),
    SVG("svg", "image/svg+xml"),
    GIF("gif", "image/gif"),
    WebP("webp", "image/webp"),
    TTF("ttf", "font/ttf"),
    OTF("otf", "font/otf"),
    JSON("json", "application/json"),
    XML("xml", "application/xml"),
    MP3("mp3", "audio/mpeg"),
    WAV("wav", "audio/wav"),
    AVI("avi", "video/x-msvideo"),
    MOV("mov", "video/quicktime"),
    PDF("pdf", "application/pdf"),
}
