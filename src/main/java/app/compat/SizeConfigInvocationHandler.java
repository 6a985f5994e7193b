package app.compat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps the activity task manager: calls go to the original, except that a failing
 * reportSizeConfigurations call is dropped instead of crashing the activity start.
 */
public class SizeConfigInvocationHandler implements InvocationHandler {

    private final Object target;

    public SizeConfigInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if ("reportSizeConfigurations".equals(method.getName())) {
                return null;
            }
            throw e.getCause();
        }
    }
}
