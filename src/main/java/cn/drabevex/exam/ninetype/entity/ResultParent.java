/*
 * Extends Result with a content list of ResultChild entries, set and read through plain accessors.
 */
package cn.drabevex.exam.ninetype.entity;

import java.util.List;

public class ResultParent extends Result {
    private List<ResultChild> content;

    public List<ResultChild> getContent() {
        return content;
    }

    public void setContent(List<ResultChild> content) {
        this.content = content;
    }
}
