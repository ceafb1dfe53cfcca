/* Stand-in for the Cocos2d-x engine helper (not served): runs the given runnable at once, as the GL thread would. */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
