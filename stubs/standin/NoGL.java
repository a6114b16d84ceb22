// Stand-in for the device's OpenGL ES: a GL10 whose calls do nothing, so renderer callbacks can run under Robolectric.
package standin;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class NoGL {
    /** A GL10 proxy: int methods return 0, boolean methods false, all others null. */
    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) ->
                method.getReturnType() == int.class ? (Object) 0 : method.getReturnType() == boolean.class ? (Object) false : null);
    }
}
