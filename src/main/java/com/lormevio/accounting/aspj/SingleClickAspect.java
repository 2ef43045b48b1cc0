package com.lormevio.accounting.aspj;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 增对单个方法中的 View.OnClickListener 点击事件处理
 */
public class SingleClickAspect {

    //一般定义常量 1s。这个参数是公共设置时，如果某个方法中没有自定义间隔，则使用此参数。
    public static final long FAST_CLICK_INTERVAL_GLOBAL = 1000;

    /**
     * Matches every OnClickListener.onClick execution, annotated or not, so unannotated listeners
     * get the global interval.
     */
    @Pointcut("execution(void android.view.View.OnClickListener.onClick(..))")
    public void methodViewOnClick() {
    }

    /**
     * A rejected click never calls proceed(), so the listener body does not run at all.
     */
    @Around("methodViewOnClick()")
    public void aroundViewOnClick(ProceedingJoinPoint public_joinPoint) throws Throwable {
        long fastClickInterval = FAST_CLICK_INTERVAL_GLOBAL;

        //获取方法签名
        MethodSignature signature = (MethodSignature) public_joinPoint.getSignature();
        //获取被注解标记的方法
        Method mMethod = signature.getMethod();
        if (mMethod.isAnnotationPresent(FastClickTrace.class)) {
            //获取注解后，解析注解的内容。
            FastClickTrace avoid = mMethod.getAnnotation(FastClickTrace.class);
            //获取间隔时间
            fastClickInterval = avoid.interval();
        }

        // Assumes the first argument is the clicked View, since the click time is kept on its tag.
        View v = (View) public_joinPoint.getArgs()[0];
        //检测快速点击
        if (FastClickCheckUtil.isFastClick(v, fastClickInterval)){
            //快速点击，不处理
        }else {
            //正常处理，执行原方法
            public_joinPoint.proceed();
        }
    }
}
