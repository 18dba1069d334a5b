package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.fitness.api.Response;

import java.util.List;

/**
 * 健康服务功能服务接入接口类
 */
public interface FitnessClient {

    /**
     * 连接服务
     *
     * @param context  上下文
     * @param callback 连接状态回调
     * @return 连接健康server
     */
    int connect(Context context, ServiceConnectionListener callback);

    /**
     * 断开连接服务
     *
     * @return 断开健康server
     */
    int disConnect();

    /**
     * 获取服务接口版本号信息
     *
     * @return 服务接口版本号信息
     */
    Response<Integer> getServiceApiLevel();

    /**
     * 获取健康数据
     *
     * @param typesList 要获取的数据列表
     * @param callback  回调查询结果
     */
    void getTodaySportData(List<Integer> typesList, SportDataCallback callback);

    /**
     * 返回健康数据结果的回调类，调用 onSuccess(Bundle) 或 onFail(int,String) 返回结果
     */
    interface SportDataCallback {

        /**
         * 返回健康数据结果成功的回调接口。
         */
        void onSuccess(Bundle bundle);

        /**
         * 返回健康数据结果失败的回调接口。
         */
        void onFail(int errorCode, String msg);
    }
}
