/*
 * Describes a stored file by its size, URL and storage name, plus the byte ranges it is split into
 * for chunked transfer. chunkList starts empty and is filled by callers, and toString reports only
 * the number of chunks, not their ranges.
 */
package com.hihonor.intellianalytics.unifiedaccess.bean;

import androidx.annotation.NonNull;

import com.hihonor.intellianalytics.unifiedaccess.LogMessageBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogHelper;

/**
 * Obs文件信息，包含分块信息
 */
public class ObsFileInfo {
    // 文件大小
    public int fileSize;
    // 文件在Obs端存储的名字
    public String fileName;
    // url
    public String fileUrl;
    //chunk信息
    public List<Chunk> chunkList = new ArrayList<>();

    /**
     * fileName is not set here and stays null until a caller assigns it.
     */
    public ObsFileInfo(int fileSize, String fileUrl) {
        this.fileSize = fileSize;
        this.fileUrl = fileUrl;
    }

    @Override
    @NonNull
    public String toString() {
        return LogHelper.appendAndBuild('}', fileUrl, LogMessageBuilder.start("ObsFileInfo{")
            .append("fileSize=").append(fileSize)
            .append(", ")
            .append("chunkList=").append(chunkList.size())
            .append(", ")
            .append("fileUrl='"));
    }

    /**
     * Chunk
     */
    public static class Chunk {
        // 起始偏移量
        public int start;
        // 结束偏移量
        public int end;
        // 块号
        public int chunkNumber;

        /**
         * Stores the offsets and chunk number as given, with no check that start comes before end.
         */
        public Chunk(int start, int end, int chunkNumber) {
            this.start = start;
            this.end = end;
            this.chunkNumber = chunkNumber;
        }
    }
}
