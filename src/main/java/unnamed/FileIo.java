/*
 * Routes file and key-value operations either to the local file system or, when the path is not
 * visible locally, to a content provider whose authority is the application string plus
 * ".remote.provider". These calls go through ContentResolver.call, and the file helpers read the
 * reply under a key equal to the method name. Each file helper first probes the path with the
 * private fileExists, and the file helpers catch failures and return false, 0 or null instead of
 * throwing. saveToFile instead streams bytes through a pipe to a ".game.res.provider" authority. A
 * static theme name, read lazily from a theme description XML and cleared by destroy, is attached
 * to the alarm records that writePersistVarAlarmInfo sends.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * File helpers that use the local file when it exists and otherwise ask the
 * application's remote content provider.
 */
public class FileIo
{
  /**
   * Cached theme title: written by the background task in writePersistVarAlarmInfo, read through
   * getThemeName, and reset to null by destroy so the next alarm write reads it again.
   */
  private static String themeName;

  /**
   * Returns true as soon as the path exists locally, otherwise asks the provider. A null reply
   * Bundle makes getBoolean throw, and that failure, like any other, is logged and becomes false.
   */
  public static boolean fileExists(Context context, String application, String path)
  {
    try
    {
      if (fileExists(path))
      {
        return true;
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "fileExists", path, null).getBoolean("fileExists");
    }
    catch (Throwable throwable)
    {
      AbstractLogger logger = AbstractLogger.getInstance();
      AbstractLogger.logError(throwable, new StringBuilder("fileExists error: "), logger, "RemoteSdUtil");
      return false;
    }
  }

  /**
   * Local-only probe that decides between the File API and the provider for every file helper. Any
   * exception, such as File's constructor throwing on a null path, is swallowed and reported as
   * false.
   */
  private static boolean fileExists(String path)
  {
    try
    {
      if (new File(path).exists())
      {
        return true;
      }
    }
    catch (Throwable ignored)
    {
    }
    return false;
  }

  /**
   * May return null until a theme title has been loaded, or after destroy.
   */
  static String getThemeName()
  {
    return themeName;
  }

  /**
   * Although it declares Throwable, every failure is caught and turned into false. The provider is
   * asked only when the path is not visible locally.
   */
  public static boolean createNewFile(Context context, String application, String tag) throws Throwable
  {
    try
    {
      if (fileExists(tag))
      {
        return new File(tag).createNewFile();
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "createNewFile", tag, null).getBoolean("createNewFile");
    }
    catch (Throwable throwable)
    {
      return false;
    }
  }

  /**
   * The local deletion is delegated to FileUtils5.deleteFile, and true is returned without
   * checking its outcome. So true here means only that the path existed locally and no exception
   * escaped.
   */
  public static boolean deleteFile(Context context, String application, String tag)
  {
    try
    {
      if (fileExists(tag))
      {
        FileUtils5.deleteFile(new File(tag));
        return true;
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "deleteFile", tag, null).getBoolean("deleteFile");
    }
    catch (Throwable throwable)
    {
      return false;
    }
  }

  /**
   * Ignores all of its arguments: it only clears the cached theme name, which forces the next
   * alarm write to reread the theme description, and it always returns false.
   */
  public static boolean destroy(Context context, String application, String path)
  {
    themeName = null;
    return false;
  }

  /**
   * The local length is narrowed from long to int, so a file of 2147483648 bytes comes back as
   * -2147483648. Failures and a null reply both yield 0, which looks the same as an empty file.
   */
  public static int fileLength(Context context, String application, String path)
  {
    try
    {
      if (fileExists(path))
      {
        return (int) new File(path).length();
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "fileLength", path, null).getInt("fileLength");
    }
    catch (Throwable throwable)
    {
      return 0;
    }
  }

  /**
   * Local paths go through getCanonicalPath, which resolves symbolic links and "." or ".."
   * segments. Any failure gives null.
   */
  public static String getAbsolutePath(Context context, String application, String path)
  {
    try
    {
      if (fileExists(path))
      {
        return new File(path).getCanonicalPath();
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "getAbsolutePath", path, null).getString("getAbsolutePath");
    }
    catch (Throwable throwable)
    {
      return null;
    }
  }

  /**
   * Has no try/catch, so provider failures reach the caller. tag is the call argument, and the
   * reply is read under "allPersist" rather than under the method name; a null reply gives null.
   */
  public static String getAllPersistVar(Context context, String authority, String tag)
  {
    StringBuilder stringBuilder = new StringBuilder("content://").append(authority);
    stringBuilder.append(".remote.provider");
    Uri uri = Uri.parse(stringBuilder.toString());
    Bundle callResult = context.getContentResolver().call(uri, "getAllPersistVar", tag, null);
    if(callResult != null)
    {
      return callResult.getString("allPersist");
    }
    return null;
  }

  public static String getFileMD5Digest(Context context, String application, String path)
  {
    try
    {
      if (fileExists(path))
      {
        return FileUtils5.getFileMD5Digest(new File(path));
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "getFileMD5Digest", path, null).getString("getFileMD5Digest");
    }
    catch (Throwable throwable)
    {
      return null;
    }
  }

  public static String getFileName(Context context, String application, String path)
  {
    try
    {
      if (fileExists(path))
      {
        return new File(path).getName();
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "getFileName", path, null).getString("getFileName");
    }
    catch (Throwable throwable)
    {
      return null;
    }
  }

  /**
   * The requested name travels in a Bundle under "varName", and sourcePackageName is the call
   * argument. The reply value is read under queryString itself. Exceptions propagate to the
   * caller.
   */
  public static String getPersistVar(Context context, String authority, String sourcePackageName, String queryString)
  {
    Bundle bundle = TypedAdapter.newStringBundle("varName", queryString);

    StringBuilder sb = new StringBuilder("content://").append(authority);
    sb.append(".remote.provider");
    Uri uri = Uri.parse(sb.toString());
    Bundle resultBundle = context.getContentResolver().call(uri, "getPersistVar", sourcePackageName, bundle);
    if(resultBundle != null)
    {
      return resultBundle.getString(queryString);
    }

    return null;
  }

  /**
   * Yields a two-element array: index 0 holds the text of the last title element and index 1 the
   * text of the last designer element, and either stays null if its tag is absent. Any failure
   * while opening or parsing returns null.
   */
  private static String[] getThemeInfo(Context context)
  {

    String[] themeInfo = new String[2];

    InputStream stream = null;
    try
    {
      XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
      // disable DOCTYPE declaration processing
      xmlPullParserFactory.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
      XmlPullParser parser = xmlPullParserFactory.newPullParser();
      Uri themeInfoUri = Uri.parse("content://com.hihonor.systemserver.theme.ThemeProvider/themes/description.xml").buildUpon()
        .appendQueryParameter("origin", "theme").build();
      // The theme provider is tried first, and the description file on disk is read only when
      // openFile returns null. If openFile throws, the fallback is skipped and the method returns
      // null.
      ParcelFileDescriptor pfd = context.getContentResolver().openFile(themeInfoUri, "r", null);
      if(pfd != null) {
        stream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
      }else{
        stream = new FileInputStream("/data/themes/0/description.xml");
      }
      parser.setInput(stream,"utf-8");
      int event = parser.getEventType();
      while (event != XmlPullParser.END_DOCUMENT)
      {
        switch(event)
        {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            if("title".equalsIgnoreCase(parser.getName()))
            {
                // next() moves from the start tag to its content, so getText returns that text.
                // For an empty element the next event is END_TAG, and its text is null.
                parser.next();
                themeInfo[0] = parser.getText();
            }else if("designer".equalsIgnoreCase(parser.getName())){
                parser.next();
                themeInfo[1] = parser.getText();
            }
            break;
          default:
              break;
        }
        event = parser.next();
      }
    }catch(Throwable throwable)
    {
      // The stream is closed here because the return skips the close on the success path below.
      if(stream != null) {
        try {
          stream.close();
        } catch (Throwable ignored) {
        }
      }
      return null;
    }
    try
    {
      stream.close();
    }catch (Throwable ignored)
    {
    }
    return  themeInfo;
  }

  public static Uri getUri(String application, String tag)
  {
    StringBuilder stringBuilder = new StringBuilder("content://").append(application);
    stringBuilder.append(".remote.provider/").append(tag);
    return Uri.parse(stringBuilder.toString());
  }

  /**
   * Returns false both for a non-directory and for any failure.
   */
  public static boolean isDirectory(Context context, String application, String path)
  {
    try
    {
      if (fileExists(path))
      {
        return new File(path).isDirectory();
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "isDirectory", path, null).getBoolean("isDirectory");
    }
    catch (Throwable throwable)
    {
      return false;
    }
  }

  /**
   * Locally the result holds bare entry names from File.list. Remotely it is the string array the
   * provider stores under "list". Any failure gives null.
   */
  public static String[] list(Context context, String application, String path)
  {
    try
    {
      if (fileExists(path))
      {
        return new File(path).list();
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "list", path, null).getStringArray("list");
    }
    catch (Throwable throwable)
    {
      return null;
    }
  }

  /**
   * Returns canonical full paths. If File.listFiles returns null, as it does for a regular file,
   * reading files.length throws and the catch turns that into null.
   */
  public static String[] listFiles(Context context, String application, String path)
  {
    try
    {
      if (fileExists(path))
      {
        File[] files = new File(path).listFiles();
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++)
        {
          paths[i] = files[i].getCanonicalPath();
        }
        return paths;
      }
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      return context.getContentResolver().call(uri, "listFiles", path, null).getStringArray("listFiles");
    }
    catch (Throwable throwable)
    {
      return null;
    }
  }

  /**
   * A local file is read in a single read call into a buffer sized by available(). The remote
   * branch expects a ParcelFileDescriptor under "pfd" and sizes the buffer with getStatSize. That
   * call returns -1 when the descriptor is not a regular file, so new byte[-1] throws, and the
   * exception is logged and null is returned. Only Exception is caught here.
   */
  public static byte[] readFromFile(Context context, String authority, String filePath)
  {
    try {
      if (fileExists(filePath)) {
        File file = new File(filePath);
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] dataBuf = new byte[fileInputStream.available()];
        fileInputStream.read(dataBuf);
        fileInputStream.close();
        return dataBuf;
      } else {

        StringBuilder sb = new StringBuilder("content://").append(authority);
        sb.append(".remote.provider");
        Uri uri = Uri.parse(sb.toString());
        ParcelFileDescriptor pfd = (ParcelFileDescriptor) context.getContentResolver().call(uri, "readFromFile", filePath, null)
            .getParcelable("pfd");
        FileInputStream fileInputStream = new FileInputStream(pfd.getFileDescriptor());
        try {
          byte[] dataBuf = new byte[(int) pfd.getStatSize()];
          fileInputStream.read(dataBuf);
          return dataBuf;
        } finally {
          try {
            fileInputStream.close();
          } finally {
            pfd.close();
          }
        }
      }
    }catch(Exception exception){
      AbstractLogger logger = AbstractLogger.getInstance();
      ExceptionLogHelper.logException(exception, new StringBuilder("readFromFile error: "), logger, "RemoteSdUtil");
      return null;
    }
  }

  /**
   * The caller owns the returned stream and must close it. In the remote branch the stream reads
   * from the descriptor the provider returned.
   */
  public static InputStream readInputStreamFromFile(Context context, String application, String tag)
  {
    try
    {
      if (fileExists(tag))
      {
        File file = new File(tag);
        return new FileInputStream(file);
      }

      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".remote.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      ContentResolver contentResolver = context.getContentResolver();
      Bundle bundle = contentResolver.call(uri, "readFromFile", tag, null);
      Parcelable parcelable = bundle.getParcelable("pfd");
      ParcelFileDescriptor pfd = (ParcelFileDescriptor)parcelable;

      return new FileInputStream(pfd.getFileDescriptor());
    } catch (Exception exception) {
      AbstractLogger logger = AbstractLogger.getInstance();
      ExceptionLogHelper.logException(exception, new StringBuilder("readInputStreamFromFile error: "), logger, "RemoteSdUtil");
      return null;
    }
  }

  /**
   * Returns nothing and discards the provider's reply, and exceptions propagate to the caller. key
   * and value go under "varName" and "varValue", and tag is the call argument.
   */
  public static void savePersistVar(Context context, String application, String tag, String key, String value)
  {
    Bundle bundle = AdsBundleUtils.createStringBundle("varName", key, "varValue", value);

    StringBuilder stringBuilder = new StringBuilder("content://").append(application);
    stringBuilder.append(".remote.provider");
    Uri uri = Uri.parse(stringBuilder.toString());
    context.getContentResolver().call(uri, "savePersistVar", tag, bundle);
  }

  /**
   * Always uses the provider, with no local branch. The read end of a new pipe and the byte count
   * go in the Bundle, while a separate thread writes the bytes into the write end at the same
   * time. A pipe's buffer is finite, so writing on the calling thread before call could block. A
   * null data array throws at data.length and is logged.
   */
  public static void saveToFile(Context context, String application, String tag, final byte[] data)
  {
    try
    {
      final int length = data.length;
      final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
      Bundle bundle = new Bundle();
      bundle.putParcelable("readFD", pipe[0]);
      bundle.putInt("length", length);
      // Writes the data into the pipe while the provider reads from the other end.
      new Thread()
      {
        @Override
        public void run()
        {
          try
          {
            // Closing this stream closes pipe[1], which signals end of data to the reader. The
            // second close below covers the case where write throws before that.
            ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
            stream.write(data);
            stream.close();
          }
          catch (Throwable ignored)
          {
          }
          try
          {
            pipe[1].close();
          }
          catch (Throwable ignored)
          {
          }
        }
      }.start();
      StringBuilder stringBuilder = new StringBuilder("content://").append(application);
      stringBuilder.append(".game.res.provider");
      Uri uri = Uri.parse(stringBuilder.toString());
      try
      {
        context.getContentResolver().call(uri, "saveToFile", tag, bundle);
      }
      finally
      {
        // The local read end is closed once call returns, whether or not call threw.
        pipe[0].close();
      }
    }
    catch (Exception exception)
    {
      AbstractLogger logger = AbstractLogger.getInstance();
      ExceptionLogHelper.logException(exception, new StringBuilder("saveToFile error: "), logger, "RemoteSdUtil");
    }
  }

  /**
   * Returns at once and runs the work on IoTaskExecutor. If the cache is empty it loads the theme
   * title, and when reading fails or no title is found the cache stays empty and is retried on the
   * next call. It then sends key, message and themeName to the "write_alarm_info" method of a
   * provider addressed by authority.
   */
  public static void writePersistVarAlarmInfo(final Context context, final String varName, final int count, final long time)
  {
    IoTaskExecutor.executeIOTask(new Runnable()
    {
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      public void run()
      {
        // The pre hook runs first and the post hook after the try/catch. Because the catch takes
        // every Throwable, the post hook runs after both success and failure.
        NBSRunnableInstrumentation.preRunMethod(this);
        try
        {
          Bundle bundle = new Bundle();
          if (TextUtils.isEmpty(FileIo.getThemeName()))
          {
            String[] themeInfo = FileIo.getThemeInfo(context);
            if(null != themeInfo && themeInfo.length > 0)
            {
              FileIo.themeName = themeInfo[0];
            }
          }

          // The message combines varName, count, time in milliseconds and the theme name, which
          // may be null.
          StringBuilder values = new StringBuilder("预警信息：变量名称:")
                  .append(varName)
                  .append(" 次数：")
                  .append(count)
                  .append(" 时间 ：")
                  .append(time)
                  .append("毫秒 主题_")
                  .append(FileIo.getThemeName());

          bundle.putString("key", varName);
          bundle.putString("value", values.toString());
          bundle.putString("themeName", FileIo.getThemeName());
          // With a null context, getThemeInfo fails inside its own catch and returns null, and
          // this check then skips the send.
          if(null != context)
          {
            context.getContentResolver().call("com.hihonor.android.thememanager.ThemeDataContentProvider", "write_alarm_info", null, bundle);
          }
        } catch (Throwable throwable) {
          AbstractLogger logger = AbstractLogger.getInstance();
          AbstractLogger.logError(throwable, new StringBuilder("writePersistVarAlarmInfo error: "), logger, "RemoteSdUtil");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
      }
    });
  }
}
