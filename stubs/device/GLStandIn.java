// Stand-in for the device's OpenGL ES 1.x context (GL10, GL11 and GL11Ext), which no host here
// has. It renders nothing: it hands out texture names, remembers the bound texture and counts the
// draw calls, so the game's frames can run.
package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class GLStandIn implements InvocationHandler {
	/** Texture names handed out so far. */
	public int textures;
	/** Draw calls made so far (glDrawArrays and glDrawTex*OES). */
	public int draws;
	/** The texture bound at each draw, in order. */
	public final List<Integer> drawnTextures = new ArrayList<Integer>();
	private int bound;

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GLStandIn.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, this);

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = ++textures;
			}
		} else if (name.equals("glBindTexture")) {
			bound = (Integer) args[1];
		} else if (name.equals("glDrawArrays") || name.startsWith("glDrawTex")) {
			draws++;
			drawnTextures.add(bound);
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return false;
		}
		return type == int.class ? Integer.valueOf(0) : null;
	}
}
