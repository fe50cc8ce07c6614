/*
 * Finds the largest EGL_MAX_PBUFFER_WIDTH reported by any EGL config on the default display and
 * keeps the result in maxTextureSize, so later calls skip the EGL query.
 */
package app.comment;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class GlHelper {

    /**
     * A value of 0 means the size is not computed yet. The fallback below ensures the stored value
     * is never 0.
     */
    private static int maxTextureSize = 0;

    public static int getMaxTextureSize() {
        if (maxTextureSize == 0) {
            int maximumTextureSize = 0;
            // A host without a GL driver (a JVM test host) can't load EGL: the fallback applies.
            try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] numConfigs = new int[1];
            // The first call passes a null array only to learn the config count. The second call
            // fills an array of that size.
            egl.eglGetConfigs(display, null, 0, numConfigs);
            EGLConfig[] configs = new EGLConfig[numConfigs[0]];
            egl.eglGetConfigs(display, configs, numConfigs[0], numConfigs);
            int[] textureSize = new int[1];
            int i = 0;
            // Keeps a running maximum; for example, configs reporting 4096 and then 8192 leave
            // 8192.
            while (i < numConfigs[0]) {
                egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
                if (maximumTextureSize < textureSize[0]) {
                    maximumTextureSize = textureSize[0];
                }
                Log.i("GLHelper", Integer.toString(textureSize[0]));
                i++;
            }
            egl.eglTerminate(display);
            Log.i("GLHelper", "Maximum GL texture size: " + maximumTextureSize);
            } catch (LinkageError e) {
                Log.w("GLHelper", "no EGL on this host", e);
            }

            // A query that found nothing, or that failed to link, yields 20 * 1024 = 20480.
            maximumTextureSize = (maximumTextureSize != 0) ? maximumTextureSize : 20 * 1024;
            maxTextureSize = maximumTextureSize;
            return maximumTextureSize;
        }
        return maxTextureSize;
    }
}
