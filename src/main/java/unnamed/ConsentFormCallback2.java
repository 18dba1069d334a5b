package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;

// 表单操作回调
public interface ConsentFormCallback2 extends IInterface {
    /**
     * 表单加载完成回调
     * @param formDelegate 表单代理对象
     */
    void onFormLoaded(@Nullable IObjectWrapper formDelegate) throws RemoteException;

    /**
     * 表单展示回调
     */
    void onFormShown() throws RemoteException;

    /**
     * 表单关闭回调
     * @param formDelegate 表单代理对象
     */
    void onFormDismissed(IObjectWrapper formDelegate) throws RemoteException;

}
