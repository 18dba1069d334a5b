/*
 * Copies the wallpaper's source video into a "video" folder under the app's files directory, off
 * the main thread, and names the copy after the file's MD5 digest. run first checks the source
 * path. If a copy with the same digest already exists it is reused; otherwise
 * FileUtils5.deleteDirSubFile runs on the folder and the file is copied. Success sets
 * videoCopyPath and calls initMediaInfo. Every exit posts a runnable through wallpaper.postMain
 * that clears wallpaper.copying, and failures also broadcast a failed apply result with a reason.
 */
package unnamed;

import java.io.File;

class CopyMediaThread extends Thread{

    final BaseLiveWallpaper wallpaper;

    CopyMediaThread(BaseLiveWallpaper wallpaper,String mediaSrcPath){
        // The path becomes only the thread's name through Thread(String); run reads the file to
        // copy from wallpaper.videoSourcePath instead.
        super(mediaSrcPath);
        this.wallpaper = wallpaper;
    }

    /**
     * Static bridge that lets the failure lambda posted to the main thread reach the private
     * resetCopying.
     */
    public static void invokeResetLoading(CopyMediaThread thread){
        thread.resetCopying();
    }

    private void resetCopying(){
        wallpaper.copying = false;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        String originFilePath = wallpaper.videoSourcePath;
        if(originFilePath == null || originFilePath.isEmpty()){
            wallpaper.postMain(new OnNullPathRunnable(this));
            WallpaperBroadcaster.sendApplyResultBroadcast(wallpaper.context,false,
                    "live wallpaper original file path is null");
            return;
        }
        File originFile = new File(wallpaper.videoSourcePath);
        if(!originFile.exists()){
            wallpaper.postMain(new OnFileMissingRunnable(this));
            WallpaperBroadcaster.sendApplyResultBroadcast(wallpaper.context,false,
                    "live wallpaper original file not exist");
            return;
        }
        try {
            // Naming the copy by digest maps identical content to one destination: for a digest
            // "abc" the target is <filesDir>/video/abc, so a repeat apply finds it and skips
            // copying.
            String md5= BaseLiveWallpaper.getFileMD5Digest(originFile);
            File dir = new File(wallpaper.context.getFilesDir().getPath()+ File.separator + "video");
            String dstFilePathString = dir.getPath();
            AbstractLogger.getInstance().info("BaseLiveWallpaperImpl", "copyMediaFile --- oriSrc: " + wallpaper.videoSourcePath + ", dstFilePathString: " + dstFilePathString);
            // Guarantees a single separator between folder and digest; File.getPath drops a
            // trailing separator, so this normally appends "/".
            if (!dstFilePathString.endsWith("/")) {
                dstFilePathString = dstFilePathString + "/";
            }
            File dstFile = new File(dstFilePathString + md5);
            if (dir.exists()) {
                if(dstFile.exists()){
                    wallpaper.videoCopyPath = dstFilePathString + md5;
                    AbstractLogger.getInstance().info("BaseLiveWallpaperImpl","same video,return.");
                    // The reuse path calls initMediaInfo but, unlike the copy path, not
                    // onChangeWallpaper.
                    wallpaper.initMediaInfo(wallpaper.videoCopyPath);
                    wallpaper.postMain(new OnSameVideoRunnable(this));
                    return;
                }
                FileUtils5.deleteDirSubFile(dir);
            }
            // videoCopyPath is set only after copyFile2Dir reports success, then onChangeWallpaper
            // and initMediaInfo run before the done runnable is posted.
            if(FileUtils5.copyFile2Dir(originFile,dir,md5,true,false)){
                wallpaper.videoCopyPath = dstFilePathString + md5;
                wallpaper.onChangeWallpaper();
                wallpaper.initMediaInfo(wallpaper.videoCopyPath);
                wallpaper.postMain(new OnCopyDoneRunnable(this));
                long end = System.currentTimeMillis();
                AbstractLogger.getInstance().info("BaseLiveWallpaperImpl","copyMediaFile usetime= "+(end-start));
            }else {
                wallpaper.postMain(() -> CopyMediaThread.invokeResetLoading(this));
                WallpaperBroadcaster.sendApplyResultBroadcast(wallpaper.context,false,
                        "live wallpaper copy file failed");
                AbstractLogger.getInstance().error("BaseLiveWallpaperImpl","copyMediaFile copyFile2Dir failed");
            }
        }catch (Throwable throwable){
            wallpaper.postMain(new OnExceptionRunnable(this));
            WallpaperBroadcaster.sendApplyResultBroadcast(wallpaper.context,false,
                    AbstractLogger.printException(throwable));
            AbstractLogger instance = AbstractLogger.getInstance();
            LogHelper.logThrowable(throwable, new StringBuilder("copyMediaFile Throwable :"), instance, "BaseLiveWallpaperImpl");
        }
    }
}
