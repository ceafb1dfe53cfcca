/*
 * Supplies the keyword entries for first-level categories, parsed with Gson from the JSON array
 * saved under key_type1_keywords. A one-entry default is used only when nothing is saved.
 */
package fun.talrevel.accessibility.model.repositorys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fun.talrevel.accessibility.model.bean.CateType1Keywords;
import fun.talrevel.accessibility.util.SPUtil;

import java.util.ArrayList;

/**
 * 合并账单中一级类型的关键词
 */
public class CateType1KeywordsRepository {
    private static CateType1KeywordsRepository sInstance;

    private CateType1KeywordsRepository() {}

    public static CateType1KeywordsRepository getInstance() {
        if (sInstance == null)
            sInstance = new CateType1KeywordsRepository();
        return sInstance;
    }

    public ArrayList<CateType1Keywords> getList() {
        String json = SPUtil.getString("key_type1_keywords", normalJson);
        ArrayList<CateType1Keywords> keywords = new Gson().fromJson(json, new TypeToken<ArrayList<CateType1Keywords>>(){}.getType());
        // A stored list that parses to null or is empty comes back as a new empty list rather than
        // the default entry.
        if (keywords == null || keywords.isEmpty()) return new ArrayList<>();
        return keywords;
    }

    private static final String normalJson = """
            [
                {"cid": 0, "name": "默认", "keyword":"无"}
            ]""";
}
