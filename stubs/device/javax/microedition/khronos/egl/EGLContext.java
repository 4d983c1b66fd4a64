// Device stand-in for android-all's EGLContext (native EGL doesn't exist off a phone).
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in: replaces android-all's EGLContext, whose getEGL() needs native EGL that does
 * not exist off a phone. Same API; getEGL() answers an EGL10 proxy with harmless answers
 * (one config found, every call succeeds, no current context).
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
            EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class},
            (proxy, method, args) -> {
                String name = method.getName();
                if (name.equals("eglChooseConfig") && args[4] instanceof int[]) {
                    ((int[]) args[4])[0] = 1;
                }
                if (name.equals("eglGetError")) return EGL10.EGL_SUCCESS;
                if (name.equals("eglQueryString")) return "";
                if (name.equals("eglGetConfigAttrib")) return false;
                if (name.equals("toString")) return "stand-in EGL10";
                if (name.equals("hashCode")) return System.identityHashCode(proxy);
                if (name.equals("equals")) return proxy == args[0];
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return true;
                if (type == int.class) return 0;
                return null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
