package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Данные при проведении 3DS платежа
 */
@Root(name = "payments", strict = false)
public final class PaymentFor3DSBody {
    /**
     * resultCode and status are required attributes of the nested payment element; the remaining
     * attributes and elements are optional and keep their defaults when absent.
     */
    @Attribute(name = "result-code")
    @Path("payment")
    private int resultCode;
    @Attribute(name = "status")
    @Path("payment")
    private int status;
    /**
     * A missing transaction-number leaves transactionId at 0.
     */
    @Attribute(name = "transaction-number", required = false)
    @Path("payment")
    private long transactionId;
    /**
     * Optional string fields default to empty strings rather than null, so their getters never
     * return null after parsing.
     */
    @Attribute(name = "message", required = false)
    @Path("payment")
    private String message = "";
    @Element(name = "term-url", required = false)
    @Path("payment")
    private String termUrl = "";
    @Element(name = "acs-url", required = false)
    @Path("payment")
    private String acsUrl = "";
    @Element(name = "paReq", required = false)
    @Path("payment")
    private String paReq = "";
    @Element(name = "redirect-post-parameters", required = false)
    @Path("payment")
    private String redirectPostParam = "";

    /**
     * Получить адрес ACS
     * @return Адрес ACS
     */
    public final String getAcsUrl() {
        return acsUrl;
    }

    /**
     * Получить сообщение
     * @return сообщение
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Получить платежные данные
     * @return Платежные данные
     */
    public final String getPaReq() {
        return paReq;
    }

    /**
     * Получить параметры перенаправления
     * @return Параметры перенаправления
     */
    public final String getRedirectPostParam() {
        return redirectPostParam;
    }

    /**
     * Получить код результата
     * @return Код результата
     */
    public final int getResultCode() {
        return resultCode;
    }

    /**
     * Получить статус
     * @return Статус
     */
    public final int getStatus() {
        return status;
    }

    /**
     * Получить URL терминала
     * @return URL терминала
     */
    public final String getTermUrl() {
        return termUrl;
    }

    /**
     * Получить номер транзакции
     * @return Номер транзакции
     */
    public final long getTransactionId() {
        return transactionId;
    }

    /**
     * Установить адрес ACS
     * @param acsUrl Адрес ACS
     */
    public final void setAcsUrl(String acsUrl) {
        Intrinsics.checkParameterIsNotNull(acsUrl, "<set-?>");
        this.acsUrl = acsUrl;
    }

    /**
     * Установить сообщение
     * @param message Сообщение
     */
    public final void setMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "<set-?>");
        this.message = message;
    }

    /**
     * Установить платежные данные
     * @param paReq Платежные данные
     */
    public final void setPaReq(String paReq) {
        Intrinsics.checkParameterIsNotNull(paReq, "<set-?>");
        this.paReq = paReq;
    }

    /**
     * Установить параметры перенаправления
     * @param redirectPostParam Параметры перенаправления
     */
    public final void setRedirectPostParam(String redirectPostParam) {
        Intrinsics.checkParameterIsNotNull(redirectPostParam, "<set-?>");
        this.redirectPostParam = redirectPostParam;
    }

    /**
     * Установить код результата
     * @param resultCode код результата
     */
    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Установить статус
     * @param status Статус
     */
    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Like the other string setters, this rejects null.
     */
    public final void setTermUrl(String termUrl) {
        Intrinsics.checkParameterIsNotNull(termUrl, "<set-?>");
        this.termUrl = termUrl;
    }

    /**
     * Установить номер транзакции
     * @param transactionId Номер транзакции
     */
    public final void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
}
