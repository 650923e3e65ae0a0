package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Вопрос в разделе FAQ
 */
public final class FaqItem {
    private final String answer;
    private final String question;
    private boolean isExpanded;

    /**
     * question and answer are required and fixed; only isExpanded can change after construction.
     */
    public FaqItem(String question, String answer, boolean isExpanded) {
        Intrinsics.checkParameterIsNotNull(question, "question");
        Intrinsics.checkParameterIsNotNull(answer, "answer");
        this.question = question;
        this.answer = answer;
        this.isExpanded = isExpanded;
    }

    /**
     * Bit 4 of mask defaults isExpanded to false; question and answer are always taken as passed.
     */
    public FaqItem(String question, String answer, boolean isExpanded, int mask, DefaultConstructorMarker marker) {
        this(question, answer, (mask & 4) != 0 ? false : isExpanded);
    }

    /**
     * Получить ответ
     * @return Ответ
     */
    public final String getAnswer() {
        return answer;
    }

    /**
     * Получить вопрос
     * @return Вопрос
     */
    public final String getQuestion() {
        return question;
    }

    /**
     * Признак того, что вопрос развернут
     * @return Признак того, что вопрос развернут
     */
    public final boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Установить признак разворота вопроса
     * @param expanded Признак того, что вопрос развернут
     */
    public final void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
