// Device stand-in for the phone's GPU.
package device;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

/**
 * Device stand-in: replaces the phone's GPU. libGDX's GL20 and the platform's GL10 in one proxy
 * that draws nothing but answers as OpenGL ES 2.0 would: shaders compile and link, generated ids
 * count up; locations, counts and errors are 0.
 */
final class GlStandIn {
    private GlStandIn() {
    }

    static GL10 create() {
        AtomicInteger ids = new AtomicInteger();
        return (GL10) Proxy.newProxyInstance(GlStandIn.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    switch (name) {
                        case "toString": return "GL stand-in";
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "glGetString":
                            int which = (Integer) args[0];
                            return which == GL20.GL_VERSION ? "OpenGL ES 2.0" : which == GL20.GL_EXTENSIONS ? ""
                                    : which == GL20.GL_SHADING_LANGUAGE_VERSION ? "OpenGL ES GLSL ES 1.00" : "stand-in";
                        case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
                        case "glGetShaderiv": return put(args[2], 0, args[1].equals(GL20.GL_COMPILE_STATUS) ? 1 : 0);
                        case "glGetProgramiv": return put(args[2], 0, args[1].equals(GL20.GL_LINK_STATUS) ? 1 : 0);
                        case "glGetIntegerv": return put(args[1], 0, args[0].equals(GL20.GL_MAX_TEXTURE_SIZE) ? 4096 : 0);
                        default:
                    }
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (type == int.class) return ids.incrementAndGet();
                        for (int i = 0; i < (Integer) args[0]; i++) put(args[1], i, ids.incrementAndGet()); // glGenTextures(n, ids)
                        return null;
                    }
                    return type == String.class ? "" : type == int.class ? 0 : type == boolean.class ? false
                            : type == float.class ? 0f : type == long.class ? (Object) 0L : null;
                });
    }

    /** Writes v at index i of an IntBuffer (from its position) or int[]. */
    private static Object put(Object to, int i, int v) {
        if (to instanceof IntBuffer) ((IntBuffer) to).put(((IntBuffer) to).position() + i, v);
        if (to instanceof int[]) ((int[]) to)[i] = v;
        return null;
    }
}
