/*
 * Replaces the process-wide default uncaught exception handler once init has been called, saving
 * the previous handler first. For a non-null throwable it starts a new thread that shows a toast
 * with the exception message, waits 2000 ms, releases plugins and kills the process. The saved
 * handler is used only when the throwable is null.
 */
package com.s.core.exception;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.s.core.common.SUtils;
import com.app.core.plugin.SPluginManager;

/**
 * @ClassName: SCrashHandler
 * @Description SDK异常捕获
 */
public class SCrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context; // 程序的Context对象
    private static SCrashHandler instance; // 单例模式
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** 获取CrashHandler实例 ,单例模式 */
    public static SCrashHandler getInstance() {
        if (instance == null)
            instance = new SCrashHandler();
        return instance;
    }

    /**
     * 初始化设置成系统线程异常处理类
     * 
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        // The previous handler is read before this instance replaces it, so it stays reachable for
        // the null case.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法,thread参数为出现未捕获异常的线程，
     * ex是未捕获的异常。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            // 弹出提示并结束进程
            handleException(ex);
        } else {
            // 使用系统默认的异常处理方法
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * The work runs on a new thread, so the crashing thread returns from uncaughtException at
     * once.
     */
    private void handleException(final Throwable ex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare gives this thread a message queue, which the delayed quit is
                // posted to.
                Looper.prepare();
                SUtils.showToast(context, "程序发生异常，即将关闭!" + ex.getMessage());
                // 提示显示后退出消息循环，才能结束进程
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myLooper().quit();
                    }
                }, 2000);
                Looper.loop();
                // Runs only after loop returns, which is when the posted quit fires about 2000 ms
                // after the toast.
                exitApp();
            }

        }).start();
    }

    /**
     * 释放插件并结束进程
     */
    private void exitApp() {
        // Plugins are released before the process is killed; System.exit follows as a second way
        // out.
        SPluginManager.getInstance().release();
        // 退出程序,结束进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
