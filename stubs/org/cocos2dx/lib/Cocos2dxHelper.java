/* Stand-in for the Cocos2d-x engine helper (not served): runs the given runnable at once, as the GL thread would; a set failure is thrown instead, as an engine that is gone would. */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static RuntimeException failure;

    public static void runOnGLThread(Runnable runnable) {
        if (failure != null) throw failure;
        runnable.run();
    }
}
