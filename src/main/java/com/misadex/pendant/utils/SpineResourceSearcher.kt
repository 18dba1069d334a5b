/*
 * Finds Spine animation resources on disk by pairing .json and .atlas files that share a base
 * name, and returns each pair as a SpineResource with absolute paths and Files.FileType.Absolute.
 * One entry point scans the immediate subdirectories of a root whose names contain a given string,
 * ignoring case. The other scans a single directory and filters file names by a substring. Both
 * check the path first, log through ModuleSharedComponents.logger and turn any exception into an
 * empty list, so callers never see a throw. The subdirectory search also logs the whole tree
 * recursively before matching.
 */
package com.misadex.pendant.utils

import com.badlogic.gdx.Files
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.data.SpineResource
import java.io.File
import java.util.Locale

object SpineResourceSearcher {

  private const val TAG = "SpineResourceSearcher"
  private const val JSON_SUFFIX = ".json"
  private const val ATLAS_SUFFIX = ".atlas"

  /**
   * 在子文件夹中遍历，找到目录名（忽略大小写）包含 [spineDirPrefix] 的目录，并收集其中同时存在同名的.json和.atlas文件的Spine资源
   */
  fun searchInSubdirsWithPrefix(
    resRootDirPath: String?,
    spineDirPrefix: String = ""
  ): List<SpineResource> {
    ModuleSharedComponents.logger.i(
      TAG, "searchInSubdirsWithPrefix ${resRootDirPath} spineDirPrefix：${spineDirPrefix}"
    )
    // Null, empty or whitespace-only paths return at once without touching the file system.
    if (resRootDirPath.isNullOrBlank()) {
      ModuleSharedComponents.logger.w(TAG, "根目录路径为空")
      return emptyList()
    }
    return try {
      val resRootDir = File(resRootDirPath)
      if (!resRootDir.exists() || !resRootDir.isDirectory) {
        ModuleSharedComponents.logger.w(TAG, "根目录无效或不是目录: $resRootDirPath")
        return emptyList()
      }
      ModuleSharedComponents.logger.d(TAG, "开始打印目录 ${resRootDir.absolutePath} 下的所有内容：")
      // This walks the entire tree under the root at debug level, so its cost grows with every
      // nested level, not just the level being matched.
      printDirectoryContents(resRootDir, 0)

      // 1 查出匹配文件夹列表
      val matchingDirs = findMatchingDirectories(resRootDir, spineDirPrefix)
      // 2 收集各目录下的Spine数据
      val spineList = mutableListOf<SpineResource>()
      // Each directory is collected inside its own runCatching, so one unreadable directory is
      // logged and skipped while results from the others are kept.
      matchingDirs.forEach { dir ->
        runCatching {
          collectSpineResourceFromDir(dir)
        }.onFailure { e ->
          ModuleSharedComponents.logger.e(TAG, "目录读取失败: ${dir.absolutePath}, 原因: ${e.message}")
        }.onSuccess { spinePairs ->
          spineList += spinePairs
        }
      }
      // 3 返回数据
      ModuleSharedComponents.logger.i(TAG, "总共找到 ${spineList.size} 个匹配的Spine资源")
      spineList
    } catch (e: Exception) {
      // This is reached by failures outside the per-directory guard, such as in listing or
      // matching, and returns an empty list rather than a partial one.
      ModuleSharedComponents.logger.e(TAG, "处理路径时发生异常: $resRootDirPath, 异常: ${e.message}")
      emptyList()
    }
  }

  fun searchSpineFilesInDirByNamePrefix(resDirPath: String?, spineNamePrefix: String = ""): List<SpineResource> {
    if (resDirPath.isNullOrBlank()) {
      ModuleSharedComponents.logger.w(TAG, "根目录路径为空")
      return emptyList()
    }
    return try {
      val resRootDir = File(resDirPath)
      if (!resRootDir.exists() || !resRootDir.isDirectory) {
        ModuleSharedComponents.logger.w(TAG, "根目录无效或不是目录: $resDirPath")
        return emptyList()
      }
      // 2 收集目录下的Spine数据
      val spineList = runCatching {
        collectSpineResourceFromDir(resRootDir, spineNamePrefix)
      }.onFailure { e ->
        ModuleSharedComponents.logger.e(TAG, "资源采集失败: ${e.message}")
      }.getOrElse {
        emptyList()
      }
      // 3 返回数据
      ModuleSharedComponents.logger.i(TAG, "总共找到 ${spineList.size} 个匹配的Spine资源")
      spineList
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "处理路径时发生异常: $resDirPath, 异常: ${e.message}")
      emptyList()
    }
  }

  /**
   * 收集Spine资源：
   * 1. 存mAtlasMap映射{去掉后缀的文件名:atlas文件}
   * 2. 存mJsonMap映射{去掉后缀的文件名:json文件}
   * 3. 取两者key的交集（文件名包含 [fileListCheckPrefix] 且去掉后缀后同名的视为一对有效元素），拼接绝对路径返回。
   */
  private fun collectSpineResourceFromDir(
    dir: File,
    fileListCheckPrefix: String = ""
  ): List<SpineResource> {
    // listFiles returns null when the path cannot be listed, which yields an empty result.
    val files = dir.listFiles() ?: return emptyList()

    // 用于存储不带后缀文件名的Map
    val mAtlasMap: MutableMap<String, File> = mutableMapOf()
    val mJsonMap: MutableMap<String, File> = mutableMapOf()

    // 遍历所有文件，收集符合要求的文件（文件名包含 fileListCheckPrefix）
    files.forEach { file ->
      when {
        // Suffix checks are case-sensitive, so a name such as "a.ATLAS" is ignored, as is any name
        // matching neither branch.
        file.name.endsWith(ATLAS_SUFFIX) -> {
          val key = file.name.removeSuffix(ATLAS_SUFFIX)
          // The test is contains on the full file name, so the text may appear anywhere and an
          // empty string accepts every file; for example, "hero" accepts "big_hero.json".
          if (file.name.contains(fileListCheckPrefix)) {
            mAtlasMap[key] = file
            ModuleSharedComponents.logger.i(TAG, "找到Atlas文件: ${file.absolutePath}")
          }
        }

        file.name.endsWith(JSON_SUFFIX) -> {
          val key = file.name.removeSuffix(JSON_SUFFIX)
          if (file.name.contains(fileListCheckPrefix)) {
            mJsonMap[key] = file
            ModuleSharedComponents.logger.i(TAG, "找到JSON文件: ${file.absolutePath}")
          }
        }
      }
    }

    // 取同名key集合的交集，得到有效的key集合
    val validKeys = mAtlasMap.keys intersect mJsonMap.keys

    // 校验通过后，构建SpineResource对象并返回
    return validKeys.mapNotNull { nameKey ->
      val atlasFile = mAtlasMap[nameKey]
      val jsonFile = mJsonMap[nameKey]
      // 双重检查atlas文件和json文件都存在
      if (atlasFile != null && jsonFile != null) {
        // Results follow the iteration order of the intersected set, which keeps the atlas map's
        // insertion order, that is, the order listFiles returned.
        SpineResource(atlasFile.absolutePath, jsonFile.absolutePath, Files.FileType.Absolute)
      } else {
        null
      }
    }
  }

  private fun findMatchingDirectories(
    resRootDir: File,
    spineConfigDirPrefix: String
  ): List<File> {
    //遍历所有文件夹
    val files = resRootDir.listFiles() ?: return emptyList()
    // The search string and each directory name are lowercased with the default locale, so
    // matching ignores case; like the file filter, it is a substring test.
    val spineConfigDirPrefix1 = spineConfigDirPrefix.lowercase(Locale.getDefault())
    val length = spineConfigDirPrefix1.length
    //遍历所有文件夹
    val matchingDirs: MutableList<File> = mutableListOf()
    // An empty search string accepts every immediate subdirectory; plain files at the root are
    // never returned, and deeper directories are not searched.
    if (length == 0) {
      files.forEach { file ->
        if (file.isDirectory) {
          matchingDirs.add(file)
        }
      }
    } else {
      files.forEach { file ->
        if (file.isDirectory && file.name.lowercase(Locale.getDefault()).contains(spineConfigDirPrefix1)) {
          matchingDirs.add(file)
          ModuleSharedComponents.logger.d(
            TAG,
            "匹配目录：${file.name} " +
                "与 spineConfig.spineDirPrefix $spineConfigDirPrefix1 相同匹配"
          )
        } else {
          ModuleSharedComponents.logger.d(
            TAG,
            "files.filter, 目录：${file.name} " +
                "与 spineConfig.spineDirPrefix $spineConfigDirPrefix1 不匹配"
          )
        }
      }
    }
    return matchingDirs
  }

  /**
   * 递归打印目录下的所有内容（文件和子目录）
   *
   * @param file 要打印的目录或文件
   * @param level 当前递归层级，用于控制缩进
   */
  private fun printDirectoryContents(file: File, level: Int) {
    try {
      // 创建缩进字符串
      val indent = "  ".repeat(level)

      // 如果是文件，直接打印文件信息
      if (!file.isDirectory) {
        ModuleSharedComponents.logger.d(TAG, "$indent[文件] ${file.name} , 路径: ${file.absolutePath})")
        return
      }

      // 打印目录信息
      ModuleSharedComponents.logger.d(TAG, "$indent[目录] ${file.name} (路径: ${file.absolutePath})")

      // 列出目录下的所有子项
      val children = file.listFiles()

      // 如果无法读取目录内容，打印提示并返回
      if (children == null) {
        // This ends only the current level, so sibling entries are still printed.
        ModuleSharedComponents.logger.d(TAG, "${indent}无法访问该目录内容")
        return
      }

      // 递归处理每个子项
      children.forEach { child ->
        printDirectoryContents(child, level + 1)
      }
    } catch (e: Exception) {
      // Every recursive call has its own try, so an error in one subtree is logged and the parent
      // keeps walking its remaining children.
      ModuleSharedComponents.logger.e(TAG, "打印目录内容时发生异常: ${file.absolutePath}, 异常: ${e.message}")
    }
  }

}
