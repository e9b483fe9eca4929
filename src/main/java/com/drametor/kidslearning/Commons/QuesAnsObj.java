/*
 * Holds one multiple-choice question with four option strings, plus type, level, description and
 * answer fields that callers can set directly.
 */
package com.drametor.kidslearning.Commons;

public class QuesAnsObj {
    public String id;
    public String qtext;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String type;
    public String level;
    public String desc;
    public String Answer;

    /**
     * The constructor never sets type, level or Answer, so they stay null until assigned.
     */
    public QuesAnsObj(String id, String qtext, String option1, String option2, String option3, String option4,String descA,String descB) {
        this.id = id;
        this.qtext = qtext;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.desc=descA;
        this.desc=descB;
    }

    public QuesAnsObj() {

    }
}
