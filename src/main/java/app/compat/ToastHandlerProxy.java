package app.compat;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps Toast's notification service: calls go to the original service, and a failing call
 * (for example a toast whose window token is gone) is logged instead of crashing the app.
 */
public class ToastHandlerProxy implements InvocationHandler {

    private final Object target;

    public ToastHandlerProxy(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Log.e("ToastHandlerProxy", method.getName() + " failed", e.getCause());
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }
    }
}
