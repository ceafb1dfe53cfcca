/* Stand-in for the Cocos2d-x script bridge (not served): no script engine runs here; each script is logged and kept, so a run can see what reached the script. */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static int evalString(String script) {
        System.out.println("evalString: " + script);
        evaluated.add(script);
        return 0;
    }
}
