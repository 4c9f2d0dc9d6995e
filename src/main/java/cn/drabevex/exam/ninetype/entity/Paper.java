/*
 * Read-only paper record with an id, title, description and icon, exposed through getters only; no
 * setters or constructor arguments exist, so nothing in this class changes them after creation.
 */
package cn.drabevex.exam.ninetype.entity;

public class Paper {
    private String paperId;
    private String paperTitle;
    private String paperDesc;
    private String icon;

    public String getPaperId() {
        return paperId;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public String getPaperDesc() {
        return paperDesc;
    }

    public String getIcon() {
        return icon;
    }
}
