/*
 * Serializable holder for a list of search history tag strings.
 */
package cc.le365.toutiao.mvp.ui.index.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHistory implements Serializable {
    /**
     * Starts as an empty list, so getHistoryTag returns null only after setHistoryTag is given
     * null.
     */
    private ArrayList<String> historyTag=new ArrayList<>();

    public ArrayList<String> getHistoryTag() {
        return historyTag;
    }

    public void setHistoryTag(ArrayList<String> historyTag) {
        this.historyTag = historyTag;
    }
}
