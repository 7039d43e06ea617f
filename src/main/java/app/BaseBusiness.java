/*
 * Base class for data modules; each one keeps the context, the module provider and a handler bound
 * to the main thread, and subclasses receive their data provider through attachBusinessData.
 * Messages posted with sendObject, sendMessage or sendMessageWithArgs return on the main thread to
 * handleBusinessMessage, with msg.what as the state, through the handler's weak reference to this
 * object.
 */
package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.CacheSupport;

/**
 * 定义业务的基础模块
 *
 * @param <E> 数据加载器对象
 * @param <T> 业务数据的实际结构
 */
public abstract class BaseBusiness<E, T, D extends DataCache<? extends CacheSupport>> implements BusinessData<T> {
    /**
     * Set only by the three-argument constructor; every send and cancel method uses it, so an
     * object built with the no-argument constructor must not call them.
     */
    protected WeakMessageHandler2 handler;
    protected ModuleProvider provider;
    protected Context context;

    public BaseBusiness(){
    }

    public BaseBusiness(Context context, ModuleProvider provider, D dataCache){
        this.context = context;
        this.provider = provider;
        handler = new WeakMessageHandler2(this, this.context.getMainLooper());
    }

    /**
     * 业务数据模块 加载管理引擎
     */
    public abstract void attachBusinessData(Lifecycle<E> dataProvider);

    /**
     * 业务处理消息
     */
    protected abstract void handleBusinessMessage(int state, Message message);

    /**
     * 获取业务模块中的 handler
     */
    public WeakMessageHandler2 getHandler() {
        return handler;
    }

    /**
     * 发送指定 message
     */
    public void sendObject(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * 清空业务模块中所有的消息
     */
    public void cancelPending() {
        // A null token removes every pending callback and message of this handler, whatever its
        // what code.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 发送指定的消息
     */
    public void sendMessage(int what, int arg, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 发送指定的消息
     */
    public void sendMessageWithArgs(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth(){
        return PhoneInfoUtils.getAbsScreenWidth(context);
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight(){
        return PhoneInfoUtils.getAbsScreenHeight(context);
    }
}
