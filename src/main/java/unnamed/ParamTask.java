/*
 * Base class for tasks typed by their parameter class R. execute checks that a valid session is
 * set before handing the parameter to the subclass, and reports failure code 207135000 to the
 * listener otherwise. makeParam creates a fresh R by finding it through reflection on the generic
 * superclass.
 */
package unnamed;

import com.hihonor.hmf.services.internal.GenericTypeReflector;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ParamTask<R extends ActionParams> {

    /**
     * 结果回调接口
     */
    public RequestSender listener;

    public ClientIdentity session;

    /**
     * Walks up from the runtime class to the nearest parameterized superclass and takes its first
     * type argument; for example, with class T extends ParamTask<P>, the result is P. A subclass
     * chain must fix R this way.
     */
    private Class<R> getParamType() {
        Type parameterizedType;
        Class<?> superclass = getClass();
        while (true) {
            parameterizedType = superclass.getGenericSuperclass();
            if (parameterizedType instanceof ParameterizedType) {
                return (Class<R>) GenericTypeReflector.getType(
                        ((ParameterizedType) parameterizedType).getActualTypeArguments()[0]);
            }
            superclass = superclass.getSuperclass();
        }
    }

    protected abstract void onExecute(R r);

    /**
     * 任务执行接口，子类不可覆写
     * @param r 任务参数
     */
    public final void execute(R r) {
        // A null session and an invalid session both fail with the same code. The listener must be
        // set before execute is called.
        if (session == null || !session.isValid()) {
            listener.failure(207135000);
            return;
        }

        // session检查
        session.isCore();

        // 子类实现任务执行逻辑
        onExecute(r);
    }

    public R makeParam() {
        Class<R> type = getParamType();

        // This needs an accessible no-argument constructor. Any exception is swallowed, and then
        // null is returned.
        try {
            Object t = type.newInstance();
            return (R) t;
        }
        catch (Exception ignore) {
        }

        return null;
    }
}
