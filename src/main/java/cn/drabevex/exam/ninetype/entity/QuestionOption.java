/*
 * Three private strings exposed only through getters, with no setters. Here answer holds the
 * option's text, unlike Question.answer, which callers set.
 */
package cn.drabevex.exam.ninetype.entity;

import java.io.Serializable;

/**
 * One option of a question: its index label, its text and the nine type ("1".."9") it counts for.
 */
public class QuestionOption implements Serializable {
    private String index;
    private String answer;
    private String value;

    public String getIndex() {
        return index;
    }

    public String getAnswer() {
        return answer;
    }

    public String getValue() {
        return value;
    }
}
