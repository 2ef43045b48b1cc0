package com.belnorex.analysis.stat;

/**
 * desc   : 异常捕获类
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 异常处理类
     */
    private static ExceptionHandler exceptionHandler = new ExceptionHandler();
    /**
     * 系统默认异常处理类
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
    /**
     * SDK核心处理类
     */
    private EventProcessor eventProcessor;

    /**
     * 获取异常处理类
     * @return ExceptionHandler
     */
    public static ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }
    /**
     * 初始化异常捕获处理类
     *
     * @param processor EventProcessor
     */
    public void init(EventProcessor processor) {
        //获取系统默认的异常处理器
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        //将当前实例设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.eventProcessor = processor;
    }

    /**
     * 异常处理
     *
     * @param thread    Thread
     * @param throwable Throwable
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Recording returns once the worker has handled the crash message; the previous handler
        // runs after that.
        eventProcessor.send5(thread, throwable);
        //交给系统处理异常
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        } else {
            // With no previous handler the process is killed directly, so it does not continue
            // after the crash.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
