/*
 * Holds integer codes for custom ad failures: loading, ad, video and rendering errors.
 */
package fun.talrevel.bee.adn;

// 自定义广告错误码
public class Const {

    // 广告加载失败或者渲染失败原因
    public static int LOAD_ERROR = 40000;
    public static int AD_ERROR = 40001;

    public static int VIDEO_ERROR = 40002;
    public static int RENDER_FAIL = 40003;

}
