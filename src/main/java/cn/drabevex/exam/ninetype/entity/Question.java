/*
 * Question record whose number, title and option list are read-only, while answer and score have
 * setters so one object can record the picked option. Both this class and QuestionOption implement
 * Serializable, and the option list is returned as held, not copied.
 */
package cn.drabevex.exam.ninetype.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a paper. answer and score are set when the user picks an option.
 */
public class Question implements Serializable {
    private int num;
    private String title;
    private List<QuestionOption> options;
    private String answer;
    private String score;

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
