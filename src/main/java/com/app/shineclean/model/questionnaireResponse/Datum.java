/*
 * Describes one question as Gson reads it: its text in one or more languages, its selection type,
 * whether it carries a description, and its options. The question text reuses the Parcelable
 * QuestionName from the questionairResponseSecond package.
 */
package com.app.shineclean.model.questionnaireResponse;

import com.app.shineclean.model.questionairResponseSecond.QuestionName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One question.
 */
public class Datum {

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("questionName")
    @Expose
    private List<QuestionName> questionName = null;
    /**
     * "Single" or "Multiple".
     */
    @SerializedName("selectionType")
    @Expose
    private String selectionType;
    /**
     * Boxed Boolean: a missing key gives null, and unboxing null in an if throws.
     */
    @SerializedName("withDesc")
    @Expose
    private Boolean withDesc;
    @SerializedName("options")
    @Expose
    private List<Option> options = null;

    public List<QuestionName> getQuestionName() {
        return questionName;
    }

    public void setQuestionName(List<QuestionName> questionName) {
        this.questionName = questionName;
    }

    public String getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(String selectionType) {
        this.selectionType = selectionType;
    }

    public Boolean getWithDesc() {
        return withDesc;
    }

    public void setWithDesc(Boolean withDesc) {
        this.withDesc = withDesc;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
