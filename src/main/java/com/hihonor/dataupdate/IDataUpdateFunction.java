/*
 * Defines the Binder IPC contract between a client and a data-update service. A caller turns an
 * IBinder into this interface with Stub.asInterface. If the binder lives in the same process, it
 * gets the local object; otherwise it gets a Proxy that packs arguments into a Parcel, starting
 * with DESCRIPTOR, and calls transact with a numeric code. On the service side a subclass of Stub
 * receives onTransact, checks the token, reads the arguments in the same order and calls the
 * abstract method. Default does nothing and returns 0, false or null, and _Parcel provides
 * null-aware Parcelable helpers. Each method's write order in Proxy and read order in onTransact
 * must stay in step, as must the shared transaction codes.
 */
package com.hihonor.dataupdate;

import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback;
import com.hihonor.dataupdate.callback.IDataUpdateGetChangeLogCallback;
import com.hihonor.dataupdate.callback.IDataUpdateInstallCallback;
import com.hihonor.dataupdate.callback.IDataUpdateSearchCallback;
import com.hihonor.dataupdate.callback.IDataUpdateSearchMultiCallback;
import com.hihonor.dataupdate.param.DataUpdateNewMultiVersionInfo;
import com.hihonor.dataupdate.param.DataUpdateResultInfo;
import com.hihonor.dataupdate.param.DataUpdateSearchParam;

import java.util.List;

/**
 * 数据更新引擎所有接口
 */
public interface IDataUpdateFunction extends IInterface
{
  /**
   * The default Stub implementation.
   */
  public static class Default implements IDataUpdateFunction
  {
    /**
     * 获取服务版本号
     */
    @Override public int getServiceVersion() throws RemoteException
    {
      // Returns 0 without contacting any service, because Default has no remote peer behind it.
      return 0;
    }
    /**
     * 查询数据新版本
     *
     * @param params   请求参数
     * @param callback 回调接口
     */
    @Override public void searchNewVersion(List<DataUpdateSearchParam> params,
      IDataUpdateSearchCallback callback) throws RemoteException
    {
    }
    /**
     * 查询更新日志
     *
     * @param packageNameList 包名列表
     * @param language        指定返回的更新日志语言
     * @param callback        回调接口
     */
    @Override public void getChangeLog(List<String> packageNameList, String language,
      IDataUpdateGetChangeLogCallback callback) throws RemoteException
    {
    }
    /**
     * 数据安装
     *
     * @param pluginParamList 安装的插件信息
     * @param callback        安装状态回调接口
     */
    @Override public void installNewVersion(List<String> pluginParamList,
      IDataUpdateInstallCallback callback) throws RemoteException
    {
    }
    /**
     * 启动下载
     *
     * @param packageNameList      下载的插件包名
     * @param isCancelWhenLeaveWifi 是否数据更新引擎不支持WIFI下载时取消下载
     * @param callback             下载进度回调
     */
    @Override public void startDownload(List<String> packageNameList, boolean isCancelWhenLeaveWifi,
      IDataUpdateDownloadCallback callback) throws RemoteException
    {
    }
    /**
     * 取消下载
     *
     * @param packageNameList 下载的插件包名
     */
    @Override public void cancelDownload(List<String> packageNameList) throws RemoteException
    {
    }
    /**
     * 上报结果
     *
     * @param dataUpdateResultInfo 上报的结果数据信息
     */
    @Override public void reportResult(DataUpdateResultInfo dataUpdateResultInfo) throws RemoteException
    {
    }
    /**
     * 暂停下载
     *
     * @param packageNameList 下载的插件包名
     * @param appPageInfo     应用市场页面信息
     */
    @Override public void pausedDownload(List<String> packageNameList, String appPageInfo) throws RemoteException
    {
    }
    /**
     * 更新取消
     *
     * @param packageNameList 取消更新的插件包名
     */
    @Override public void cancelUpdateVersion(List<String> packageNameList) throws RemoteException
    {
    }
    /**
     * 删除已经安装的版本
     *
     * @param packageName 需要删除包名
     * @param versionName 需要删除包版本
     * @param deleteData  是否删除数据
     * @return 是否删除成功
     */
    @Override public boolean deleteInstalledVersion(String packageName, String versionName,
      boolean deleteData) throws RemoteException
    {
      // Reports false without touching any installed package.
      return false;
    }
    /**
     * 根据vendorType获取对应的VV列表
     *
     * @param vendorType 雷达公共流程入参类型
     * @return VV列表
     */
    @Override public List<String> getVendorVersionList(String vendorType) throws RemoteException
    {
      // Callers of Default get null, not an empty list, so a null check is needed before
      // iterating.
      return null;
    }
    /**
     * 读取本地Vendor配置文件
     */
    @Override public String readVendorConfigJson(String configPath) throws RemoteException
    {
      // Returns null because no configuration file is read in this fallback.
      return null;
    }
    /**
     * 批量查询数据新版本
     *
     * @param params   请求参数
     * @param callback 回调接口
     */
    @Override public void searchMultiPackageNewVersion(
      List<DataUpdateSearchParam> params, IDataUpdateSearchMultiCallback callback)
      throws RemoteException
    {
    }
    /**
     * 启动批量下载
     *
     * @param isCancelWhenLeaveWifi 是否数据更新引擎不支持WIFI下载时取消下载
     * @param callback             下载进度回调
     */
    @Override public void startMultiPackageDownload(
      List<DataUpdateNewMultiVersionInfo> multiVersionInfolist,
      boolean isCancelWhenLeaveWifi, IDataUpdateDownloadCallback callback)
      throws RemoteException
    {
    }
    /**
     * 数据批量安装
     *
     * @param sortedPackageList 安装的插件信息：按升序排序
     * @param callback        安装状态回调接口
     */
    @Override public void startMultiPackageInstall(List<String> sortedPackageList,
      IDataUpdateInstallCallback callback) throws RemoteException
    {
    }
    /**
     * Default is backed by no binder, so asBinder yields null and the object cannot be handed to
     * another process.
     */
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.hihonor.dataupdate.IDataUpdateFunction
  {
    private static class Proxy implements com.hihonor.dataupdate.IDataUpdateFunction
    {
      /**
       * The remote binder that every transaction of this proxy goes to. It is set once, in the
       * constructor.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      /**
       * Returns the token that each request writes first and that onTransact checks with
       * enforceInterface.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      /**
       * 获取服务版本号
       */
      @Override public int getServiceVersion() throws android.os.RemoteException
      {
        // Parcels come from a shared pool, and both are recycled in the finally block even when
        // transact or readException throws, so the pool is not drained.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          // The token must be the first item written, because the service calls enforceInterface
          // before reading any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flag 0 makes this a blocking two-way call, so transact returns only once the reply
          // parcel has been filled.
          mRemote.transact(Stub.TRANSACTION_getServiceVersion, _data, _reply, 0);
          // The reply starts with a status marker written by writeNoException or by an exception.
          // readException rethrows a service-side exception here, so it must run before the result
          // is read.
          _reply.readException();
          // The version int follows the status marker, mirroring writeInt(_result) in onTransact.
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * 查询数据新版本
       *
       * @param params   请求参数
       * @param callback 回调接口
       */
      @Override public void searchNewVersion(java.util.List<DataUpdateSearchParam> params,
        com.hihonor.dataupdate.callback.IDataUpdateSearchCallback callback)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedList writes -1 for a null list. Otherwise it writes the size and, for each
          // element, a 1/0 presence flag followed by its fields; onTransact reads this back with
          // createTypedArrayList.
          _Parcel.writeTypedList(_data, params, 0);
          // Sends the callback's binder so the service can call back into this process later; a
          // null callback goes across as a null binder. Search results arrive only through this
          // callback, not through the reply.
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_searchNewVersion, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * 查询更新日志
       *
       * @param packageNameList 包名列表
       * @param language        指定返回的更新日志语言
       * @param callback        回调接口
       */
      @Override public void getChangeLog(java.util.List<String> packageNameList,
        java.lang.String language,
        com.hihonor.dataupdate.callback.IDataUpdateGetChangeLogCallback callback)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Order on the wire is list, language, callback. The getChangeLog case in onTransact
          // reads them in exactly this order.
          _data.writeStringList(packageNameList);
          _data.writeString(language);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_getChangeLog, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * 数据安装
       *
       * @param pluginParamList 安装的插件信息
       * @param callback        安装状态回调接口
       */
      @Override public void installNewVersion(java.util.List<String> pluginParamList,
        com.hihonor.dataupdate.callback.IDataUpdateInstallCallback callback)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The plugin list is sent as plain strings, and the install outcome comes back later
          // through the callback binder.
          _data.writeStringList(pluginParamList);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_installNewVersion, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * 启动下载
       *
       * @param packageNameList      下载的插件包名
       * @param isCancelWhenLeaveWifi 是否数据更新引擎不支持WIFI下载时取消下载
       * @param callback             下载进度回调
       */
      @Override public void startDownload(java.util.List<String> packageNameList,
        boolean isCancelWhenLeaveWifi,
        com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback callback)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(packageNameList);
          // A boolean travels as an int, 1 or 0. The receiver decodes it as 0 != readInt, so any
          // nonzero value counts as true.
          _data.writeInt(((isCancelWhenLeaveWifi)?(1):(0)));
          // The download callback binder is the only channel for progress. The call returns once
          // the service has accepted the request.
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_startDownload, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * 取消下载
       *
       * @param packageNameList 下载的插件包名
       */
      @Override public void cancelDownload(java.util.List<String> packageNameList)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Carries only the package list; the reply holds nothing but the status marker.
          _data.writeStringList(packageNameList);
          mRemote.transact(Stub.TRANSACTION_cancelDownload, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * 上报结果
       *
       * @param dataUpdateResultInfo 上报的结果数据信息
       */
      @Override public void reportResult(com.hihonor.dataupdate.param.DataUpdateResultInfo dataUpdateResultInfo)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedObject writes 1 and then the object's fields, or a lone 0 for null.
          // _Parcel.readTypedObject on the service side turns a 0 back into null.
          _Parcel.writeTypedObject(_data, dataUpdateResultInfo, 0);
          mRemote.transact(Stub.TRANSACTION_reportResult, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * 暂停下载
       *
       * @param packageNameList 下载的插件包名
       * @param appPageInfo     应用市场页面信息
       */
      @Override public void pausedDownload(java.util.List<String> packageNameList,
        java.lang.String appPageInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(packageNameList);
          // appPageInfo may be null; writeString encodes null distinctly, so readString on the
          // other side yields null.
          _data.writeString(appPageInfo);
          mRemote.transact(Stub.TRANSACTION_pausedDownload, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * 更新取消
       *
       * @param packageNameList 取消更新的插件包名
       */
      @Override public void cancelUpdateVersion(java.util.List<String> packageNameList)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The same single-list layout as cancelDownload, but sent under its own transaction
          // code.
          _data.writeStringList(packageNameList);
          mRemote.transact(Stub.TRANSACTION_cancelUpdateVersion, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * 删除已经安装的版本
       *
       * @param packageName 需要删除包名
       * @param versionName 需要删除包版本
       * @param deleteData  是否删除数据
       * @return 是否删除成功
       */
      @Override public boolean deleteInstalledVersion(java.lang.String packageName,
        java.lang.String versionName, boolean deleteData)
          throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(versionName);
          // deleteData is packed as 1/0, matching the 0 != readInt decoding in the
          // deleteInstalledVersion case.
          _data.writeInt(((deleteData)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_deleteInstalledVersion, _data, _reply, 0);
          _reply.readException();
          // Any nonzero reply int is read as success, for example 1 → true and 0 → false.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * 根据vendorType获取对应的VV列表
       *
       * @param vendorType 雷达公共流程入参类型
       * @return VV列表
       */
      @Override public java.util.List<String> getVendorVersionList(java.lang.String vendorType)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(vendorType);
          mRemote.transact(Stub.TRANSACTION_getVendorVersionList, _data, _reply, 0);
          _reply.readException();
          // If the service wrote a null list, writeStringList stores -1 and createStringArrayList
          // returns null here, so callers must allow null.
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * 读取本地Vendor配置文件
       */
      @Override public java.lang.String readVendorConfigJson(java.lang.String configPath)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(configPath);
          mRemote.transact(Stub.TRANSACTION_readVendorConfigJson, _data, _reply, 0);
          _reply.readException();
          // readString can return null when the service returns null from readVendorConfigJson.
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * 批量查询数据新版本
       *
       * @param params   请求参数
       * @param callback 回调接口
       */
      @Override public void searchMultiPackageNewVersion(
        java.util.List<DataUpdateSearchParam> params,
        com.hihonor.dataupdate.callback.IDataUpdateSearchMultiCallback callback)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        // A one-way call gets no reply parcel, so _reply stays null and only _data is recycled
        // below.
        android.os.Parcel _reply = null;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedList(_data, params, 0);
          _data.writeStrongInterface(callback);
          // FLAG_ONEWAY makes transact return without waiting for the service. No readException
          // follows, so service-side exceptions are not reported to this caller, and results can
          // only arrive through the callback.
          mRemote.transact(Stub.TRANSACTION_searchMultiPackageNewVersion, _data, _reply,
            android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      /**
       * 启动批量下载
       *
       * @param isCancelWhenLeaveWifi 是否数据更新引擎不支持WIFI下载时取消下载
       * @param callback             下载进度回调
       */
      @Override public void startMultiPackageDownload(
        java.util.List<DataUpdateNewMultiVersionInfo> multiVersionInfolist,
        boolean isCancelWhenLeaveWifi,
        com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback callback)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = null;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The typed list of DataUpdateNewMultiVersionInfo is paired with
          // createTypedArrayList(DataUpdateNewMultiVersionInfo.CREATOR) in onTransact.
          _Parcel.writeTypedList(_data, multiVersionInfolist, 0);
          _data.writeInt(((isCancelWhenLeaveWifi)?(1):(0)));
          _data.writeStrongInterface(callback);
          // Also one-way, so progress and failures for the batch are reported only through the
          // download callback.
          mRemote.transact(Stub.TRANSACTION_startMultiPackageDownload, _data, _reply,
            android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      /**
       * 数据批量安装
       *
       * @param sortedPackageList 安装的插件信息：按升序排序
       * @param callback        安装状态回调接口
       */
      @Override public void startMultiPackageInstall(java.util.List<String> sortedPackageList,
        com.hihonor.dataupdate.callback.IDataUpdateInstallCallback callback)
        throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = null;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeStringList keeps element order, so the ascending order the caller supplies
          // reaches the service unchanged.
          _data.writeStringList(sortedPackageList);
          _data.writeStrongInterface(callback);
          mRemote.transact(Stub.TRANSACTION_startMultiPackageInstall, _data, _reply,
            android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }
    /** Construct the stub at attach it to the interface. */
    @SuppressWarnings("this-escape")
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface return it
      // directly to callers in the same process, bypassing Proxy and parcel copying.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Converts a raw binder into the interface. A null binder gives null, a same-process Stub is
     * returned as itself, and any other binder is wrapped in a new Proxy.
     */
    public static com.hihonor.dataupdate.IDataUpdateFunction asInterface(
      android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // queryLocalInterface returns null for a binder from another process, which falls through to
      // the Proxy path.
      if (((iin!=null)&&(iin instanceof com.hihonor.dataupdate.IDataUpdateFunction))) {
        return ((com.hihonor.dataupdate.IDataUpdateFunction)iin);
      }
      return new com.hihonor.dataupdate.IDataUpdateFunction.Stub.Proxy(obj);
    }
    /**
     * Stub is itself a Binder, so it returns itself as the object that can be passed to other
     * processes.
     */
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Service-side dispatcher. It reads arguments from data in the order Proxy wrote them, calls
     * the implementation and, for two-way codes, writes a status marker and the result into reply.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
      int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only application call codes are checked; enforceInterface throws if the request's token is
      // not DESCRIPTOR. System codes such as INTERFACE_TRANSACTION skip the check.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // Answers a descriptor query by writing DESCRIPTOR and returning immediately, before the
        // method dispatch below.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_getServiceVersion:
        {
          int _result = this.getServiceVersion();
          // The status marker is written before the result because Proxy calls readException
          // before reading the int.
          reply.writeNoException();
          reply.writeInt(_result);
          break;
        }
        case TRANSACTION_searchNewVersion:
        {
          java.util.List<DataUpdateSearchParam> _arg0;
          // A size of -1 gives a null list. Otherwise each element is rebuilt through CREATOR, or
          // becomes null where its presence flag is 0.
          _arg0 = data.createTypedArrayList(DataUpdateSearchParam.CREATOR);
          com.hihonor.dataupdate.callback.IDataUpdateSearchCallback _arg1;
          // Turns the sender's binder back into a callback; a null binder yields a null callback,
          // and a same-process binder yields the local object.
          _arg1 = com.hihonor.dataupdate.callback.IDataUpdateSearchCallback.Stub.asInterface(data.readStrongBinder());
          this.searchNewVersion(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_getChangeLog:
        {
          java.util.List<String> _arg0;
          _arg0 = data.createStringArrayList();
          java.lang.String _arg1;
          _arg1 = data.readString();
          com.hihonor.dataupdate.callback.IDataUpdateGetChangeLogCallback _arg2;
          _arg2 = com.hihonor.dataupdate.callback.IDataUpdateGetChangeLogCallback.Stub.asInterface(data.readStrongBinder());
          this.getChangeLog(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_installNewVersion:
        {
          java.util.List<String> _arg0;
          _arg0 = data.createStringArrayList();
          com.hihonor.dataupdate.callback.IDataUpdateInstallCallback _arg1;
          _arg1 = com.hihonor.dataupdate.callback.IDataUpdateInstallCallback.Stub.asInterface(data.readStrongBinder());
          this.installNewVersion(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_startDownload:
        {
          java.util.List<String> _arg0;
          _arg0 = data.createStringArrayList();
          boolean _arg1;
          // Mirrors the 1/0 encoding written by Proxy.startDownload.
          _arg1 = (0!=data.readInt());
          com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback _arg2;
          _arg2 = com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback.Stub.asInterface(data.readStrongBinder());
          this.startDownload(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_cancelDownload:
        {
          java.util.List<String> _arg0;
          _arg0 = data.createStringArrayList();
          this.cancelDownload(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_reportResult:
        {
          com.hihonor.dataupdate.param.DataUpdateResultInfo _arg0;
          // Returns null when the leading flag is 0, so reportResult can receive null.
          _arg0 = _Parcel.readTypedObject(data,
                com.hihonor.dataupdate.param.DataUpdateResultInfo.CREATOR);
          this.reportResult(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_pausedDownload:
        {
          java.util.List<String> _arg0;
          _arg0 = data.createStringArrayList();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.pausedDownload(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_cancelUpdateVersion:
        {
          java.util.List<String> _arg0;
          _arg0 = data.createStringArrayList();
          this.cancelUpdateVersion(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_deleteInstalledVersion:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          boolean _result = this.deleteInstalledVersion(_arg0, _arg1, _arg2);
          reply.writeNoException();
          // The boolean result is returned as 1 or 0 after the status marker.
          reply.writeInt(((_result)?(1):(0)));
          break;
        }
        case TRANSACTION_getVendorVersionList:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.util.List<String> _result = this.getVendorVersionList(_arg0);
          reply.writeNoException();
          // A null list from the implementation is written as -1, which Proxy reads back as null.
          reply.writeStringList(_result);
          break;
        }
        case TRANSACTION_readVendorConfigJson:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.readVendorConfigJson(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        // The three batch codes write nothing to reply, because their Proxy side uses FLAG_ONEWAY
        // and never reads a reply.
        case TRANSACTION_searchMultiPackageNewVersion:
        {
          java.util.List<DataUpdateSearchParam> _arg0;
          _arg0 = data.createTypedArrayList(DataUpdateSearchParam.CREATOR);
          com.hihonor.dataupdate.callback.IDataUpdateSearchMultiCallback _arg1;
          _arg1 = com.hihonor.dataupdate.callback.IDataUpdateSearchMultiCallback.Stub.asInterface(data.readStrongBinder());
          this.searchMultiPackageNewVersion(_arg0, _arg1);
          break;
        }
        case TRANSACTION_startMultiPackageDownload:
        {
          java.util.List<DataUpdateNewMultiVersionInfo> _arg0;
          _arg0 = data.createTypedArrayList(DataUpdateNewMultiVersionInfo.CREATOR);
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback _arg2;
          _arg2 = com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback.Stub.asInterface(data.readStrongBinder());
          this.startMultiPackageDownload(_arg0, _arg1, _arg2);
          break;
        }
        case TRANSACTION_startMultiPackageInstall:
        {
          java.util.List<String> _arg0;
          _arg0 = data.createStringArrayList();
          com.hihonor.dataupdate.callback.IDataUpdateInstallCallback _arg1;
          _arg1 = com.hihonor.dataupdate.callback.IDataUpdateInstallCallback.Stub.asInterface(data.readStrongBinder());
          this.startMultiPackageInstall(_arg0, _arg1);
          break;
        }
        default:
        {
          // Unknown codes are passed to Binder.onTransact, which handles the framework's own codes
          // and returns false for anything else.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells the binder framework that this code was handled.
      return true;
    }
    /**
     * Codes are consecutive offsets from FIRST_CALL_TRANSACTION and are shared by Proxy and Stub.
     * Both processes must use the same numbering, so changing an offset breaks calls between them.
     */
    static final int TRANSACTION_getServiceVersion = (FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_searchNewVersion = (FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getChangeLog = (FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_installNewVersion = (FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_startDownload = (FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_cancelDownload = (FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_reportResult = (FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_pausedDownload = (FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_cancelUpdateVersion = (FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_deleteInstalledVersion = (FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_getVendorVersionList = (FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_readVendorConfigJson = (FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_searchMultiPackageNewVersion = (FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_startMultiPackageDownload = (FIRST_CALL_TRANSACTION + 13);
    /**
     * The highest code is FIRST_CALL_TRANSACTION + 14, which lies inside the range where
     * onTransact enforces the interface token.
     */
    static final int TRANSACTION_startMultiPackageInstall = (FIRST_CALL_TRANSACTION + 14);
  }
  /** @hide */
  class _Parcel
  {
    /**
     * Writes -1 for a null list. Otherwise it writes the size followed by each item through
     * writeTypedObject. For example, [a, null] becomes 2, then 1 and a's fields, then 0.
     */
    private static <T extends android.os.Parcelable> void writeTypedList(android.os.Parcel _aidl_parcel, java.util.List<T> _aidl_var, int _aidl_flag) {
      if (_aidl_var == null) {
        _aidl_parcel.writeInt(-1);
      } else {
        final int _aidl_list_size = _aidl_var.size();
        _aidl_parcel.writeInt(_aidl_list_size);
        for (int _aidl_list_index = 0; _aidl_list_index < _aidl_list_size; _aidl_list_index++) {
          T _aidl_list_item = _aidl_var.get(_aidl_list_index);
          writeTypedObject(_aidl_parcel, _aidl_list_item, _aidl_flag);
        }
      }
    }
    /**
     * A leading 1 or 0 marks whether the object is present, which is what lets readTypedObject
     * return null.
     */
    private static <T extends android.os.Parcelable> void writeTypedObject(android.os.Parcel _aidl_parcel, T _aidl_var, int _aidl_flags) {
      if (_aidl_var != null) {
        _aidl_parcel.writeInt(1);
        _aidl_var.writeToParcel(_aidl_parcel, _aidl_flags);
      } else {
        _aidl_parcel.writeInt(0);
      }
    }
    /**
     * Consumes the presence int. Only a nonzero value leads to createFromParcel; otherwise it
     * returns null.
     */
    private static <T> T readTypedObject(android.os.Parcel _aidl_parcel, android.os.Parcelable.Creator<T> _aidl_creator) {
      if (_aidl_parcel.readInt() != 0) {
        return _aidl_creator.createFromParcel(_aidl_parcel);
      } else {
        return null;
      }
    }
  }

  /**
   * The interface token written first in every request and checked by onTransact. Both processes
   * must use the identical string.
   */
  public static final java.lang.String DESCRIPTOR = "com.hihonor.dataupdate.IDataUpdateFunction";
  /**
   * 获取服务版本号
   */
  public int getServiceVersion() throws android.os.RemoteException;
  /**
   * 查询数据新版本
   *
   * @param params   请求参数
   * @param callback 回调接口
   */
  public void searchNewVersion(java.util.List<DataUpdateSearchParam> params,
    com.hihonor.dataupdate.callback.IDataUpdateSearchCallback callback) throws android.os.RemoteException;
  /**
   * 查询更新日志
   *
   * @param packageNameList 包名列表
   * @param language        指定返回的更新日志语言
   * @param callback        回调接口
   */
  public void getChangeLog(java.util.List<String> packageNameList, java.lang.String language,
    com.hihonor.dataupdate.callback.IDataUpdateGetChangeLogCallback callback)
    throws android.os.RemoteException;
  /**
   * 数据安装
   *
   * @param pluginParamList 安装的插件信息
   * @param callback        安装状态回调接口
   */
  public void installNewVersion(java.util.List<String> pluginParamList,
    com.hihonor.dataupdate.callback.IDataUpdateInstallCallback callback)
    throws android.os.RemoteException;
  /**
   * 启动下载
   *
   * @param packageNameList      下载的插件包名
   * @param isCancelWhenLeaveWifi 是否数据更新引擎不支持WIFI下载时取消下载
   * @param callback             下载进度回调
   */
  public void startDownload(java.util.List<String> packageNameList,
    boolean isCancelWhenLeaveWifi,
    com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback callback)
    throws android.os.RemoteException;
  /**
   * 取消下载
   *
   * @param packageNameList 下载的插件包名
   */
  public void cancelDownload(java.util.List<String> packageNameList)
    throws android.os.RemoteException;
  /**
   * 上报结果
   *
   * @param dataUpdateResultInfo 上报的结果数据信息
   */
  public void reportResult(com.hihonor.dataupdate.param.DataUpdateResultInfo dataUpdateResultInfo)
    throws android.os.RemoteException;
  /**
   * 暂停下载
   *
   * @param packageNameList 下载的插件包名
   * @param appPageInfo     应用市场页面信息
   */
  public void pausedDownload(java.util.List<String> packageNameList, java.lang.String appPageInfo)
    throws android.os.RemoteException;
  /**
   * 更新取消
   *
   * @param packageNameList 取消更新的插件包名
   */
  public void cancelUpdateVersion(java.util.List<String> packageNameList)
    throws android.os.RemoteException;
  /**
   * 删除已经安装的版本
   *
   * @param packageName 需要删除包名
   * @param versionName 需要删除包版本
   * @param deleteData  是否删除数据
   * @return 是否删除成功
   */
  public boolean deleteInstalledVersion(java.lang.String packageName, java.lang.String versionName,
    boolean deleteData) throws android.os.RemoteException;
  /**
   * 根据vendorType获取对应的VV列表
   *
   * @param vendorType 雷达公共流程入参类型
   * @return VV列表
   */
  public java.util.List<String> getVendorVersionList(java.lang.String vendorType)
    throws android.os.RemoteException;
  /**
   * 读取本地Vendor配置文件
   */
  public java.lang.String readVendorConfigJson(java.lang.String configPath)
    throws android.os.RemoteException;
  /**
   * 批量查询数据新版本
   *
   * @param params   请求参数
   * @param callback 回调接口
   */
  public void searchMultiPackageNewVersion(java.util.List<DataUpdateSearchParam> params,
    com.hihonor.dataupdate.callback.IDataUpdateSearchMultiCallback callback)
    throws android.os.RemoteException;
  /**
   * 启动批量下载
   *
   * @param isCancelWhenLeaveWifi 是否数据更新引擎不支持WIFI下载时取消下载
   * @param callback             下载进度回调
   */
  public void startMultiPackageDownload(java.util.List<DataUpdateNewMultiVersionInfo> multiVersionInfolist,
    boolean isCancelWhenLeaveWifi,
    com.hihonor.dataupdate.callback.IDataUpdateDownloadCallback callback)
    throws android.os.RemoteException;
  /**
   * 数据批量安装
   *
   * @param sortedPackageList 安装的插件信息：按升序排序
   * @param callback        安装状态回调接口
   */
  public void startMultiPackageInstall(java.util.List<String> sortedPackageList,
    com.hihonor.dataupdate.callback.IDataUpdateInstallCallback callback)
    throws android.os.RemoteException;
}
