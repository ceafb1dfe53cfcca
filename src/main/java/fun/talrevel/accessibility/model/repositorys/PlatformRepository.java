/*
 * Returns a map from platform name to an on/off integer. It is read as a JSON object under
 * key_platform, or else taken from normalJson, which sets alipay and weixin to 1.
 */
package fun.talrevel.accessibility.model.repositorys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fun.talrevel.accessibility.util.SPUtil;

import java.util.Map;

/**
 * 支持的平台 存储
 */
public class PlatformRepository {
    private static PlatformRepository sInstance;

    private PlatformRepository() {}

    public static PlatformRepository getInstance() {
        if (sInstance == null)
            sInstance = new PlatformRepository();
        return sInstance;
    }

    public Map<String, Integer> getPlatform() {
        String json = SPUtil.getString("key_platform", normalJson);
        // The parse result is returned as is, with no empty or null substitution.
        return new Gson().fromJson(json, new TypeToken<Map<String, Integer>>(){}.getType());
    }

    private static final String normalJson = """
            {"alipay":1,"weixin":1}""";

}
