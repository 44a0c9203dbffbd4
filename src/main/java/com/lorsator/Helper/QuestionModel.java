/*
 * Mutable holder for one question record made of a main question and a sub-question, each with its
 * own type and answer, plus option and order_id strings. All values are strings, and the setters
 * store any value without checks.
 */
package com.lorsator.Helper;

public class QuestionModel {

    /**
     * id and order_id are kept as opaque strings. Nothing here parses them or compares them.
     */
    private String id;
    private String question;
    private String type;
    private String option;
    private String order_id;
    private String answer = "";

    /**
     * Sub-question fields mirror question, type and answer, and they are read and written
     * independently of the main ones.
     */
    private String question_sub;
    private String type_sub;
    private String answer_sub = "";

    /**
     * Copies all nine arguments as given, nulls included, so the "" initializers on answer and
     * answer_sub are always overwritten.
     */
    public QuestionModel(String id, String question, String type, String option, String order_id, String answer, String question_sub, String type_sub, String answer_sub) {
        this.id = id;
        this.question = question;
        this.type = type;
        this.option = option;
        this.order_id = order_id;
        this.answer = answer;
        this.question_sub = question_sub;
        this.type_sub = type_sub;
        this.answer_sub = answer_sub;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_sub() {
        return answer_sub;
    }

    public String getId() {
        return id;
    }

    public String getOption() {
        return option;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_sub() {
        return question_sub;
    }

    public String getType() {
        return type;
    }

    public String getType_sub() {
        return type_sub;
    }

    /**
     * Overwrites the stored answer directly, and answer_sub is left untouched.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswer_sub(String answer_sub) {
        this.answer_sub = answer_sub;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestion_sub(String question_sub) {
        this.question_sub = question_sub;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_sub(String type_sub) {
        this.type_sub = type_sub;
    }
}
