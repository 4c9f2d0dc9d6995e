/*
 * Holds the home screen reply; only paperList has a getter, while logo and description are read
 * directly as public fields.
 */
package cn.drabevex.exam.ninetype.entity;

import java.util.List;

/**
 * The init reply: the home screen's logo, description and paper list.
 */
public class InitBean {
    public String logo;
    public String description;
    private List<Paper> paperList;

    public List<Paper> getPaperList() {
        return paperList;
    }
}
