/*
 * One keyword entry for a first-level category, as CateType1KeywordsRepository parses it from JSON:
 * the category id, its name and its comma-separated keywords.
 */
package fun.talrevel.accessibility.model.bean;

public class CateType1Keywords {
    private int cid;
    private String name;
    private String keyword;

    public int getCid() {
        return cid;
    }

    public String getKeyword() {
        return keyword;
    }
}
