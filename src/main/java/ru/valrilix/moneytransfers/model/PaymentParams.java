package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import ru.valrilix.moneytransfers.utils.CardUtils;

/**
 * Параметры платежа
 */
@Root(name = "payment")
public final class PaymentParams {
    /**
     * Both ccy elements share one name but sit under different paths, from and to, which keeps
     * them apart in the XML.
     */
    @Element(name = "ccy")
    @Path("from")
    private String ccyOwner = CardUtils.RUB_CODE;

    @Element(name = "ccy")
    @Path("to")
    private String ccyRecipient = CardUtils.RUB_CODE;

    /**
     * Service IDs default to 0 when not set.
     */
    @Element(name = "service-id")
    @Path("from")
    private int serviceIdOnwer;

    @Element(name = "service-id")
    @Path("to")
    private int serviceIdRecipient;

    /**
     * amount and accountNumber sit only under the to path.
     */
    @Element(name = "amount")
    @Path("to")
    private String amount = "";

    @Element(name = "account-number")
    @Path("to")
    private String accountNumber = "";

    /**
     * Public so the serializer can reach it; getBankCardOwner throws until it is assigned.
     */
    @Element(name = "bank-card")
    public BankCard bankCardOwner;

    @Element(name = "transaction-number")
    private long transactionId;

    /**
     * extras is optional and not initialized, so getExtras returns null until set or parsed;
     * setExtras also accepts null.
     */
    @ElementMap(
        attribute = true, entry = "extra", inline = true, key = "name", required = false
    )
    private Map<String, String> extras;

    /**
     * Получить номер аккаунта
     * @return номер аккаунта
     */
    public final String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Получить сумму
     * @return Сумма
     */
    public final String getAmount() {
        return amount;
    }

    /**
     * Получить данные карты
     * @return Данные карты
     */
    public final BankCard getBankCardOwner() {
        BankCard bankCard = this.bankCardOwner;
        if (bankCard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankCardOwner");
        }
        return bankCard;
    }

    /**
     * Получить валюту отправителя
     * @return Валюта отправителя
     */
    public final String getCcyOwner() {
        return ccyOwner;
    }

    /**
     * Получить валюту получателя
     * @return Валюта получателя
     */
    public final String getCcyRecipient() {
        return ccyRecipient;
    }

    /**
     * Получить дополнительную информацию
     * @return Дополнительная информация
     */
    public final Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Получить ID сервиса отправителя
     * @return ID сервиса отправителя
     */
    public final int getServiceIdOnwer() {
        return serviceIdOnwer;
    }

    /**
     * Получить ID сервиса получателя
     * @return ID сервиса получателя
     */
    public final int getServiceIdRecipient() {
        return serviceIdRecipient;
    }

    /**
     * Получить номер транзакции
     * @return Номер транзакции
     */
    public final long getTransactionId() {
        return transactionId;
    }

    /**
     * Установить номер аккаунта
     * @param accountNumber Номер аккаунта
     */
    public final void setAccountNumber(String accountNumber) {
        Intrinsics.checkParameterIsNotNull(accountNumber, "<set-?>");
        this.accountNumber = accountNumber;
    }

    /**
     * Установить сумму
     * @param amount Сумма
     */
    public final void setAmount(String amount) {
        Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
        this.amount = amount;
    }

    /**
     * Установить данные карты
     * @param bankCard Данные карты
     */
    public final void setBankCardOwner(BankCard bankCard) {
        Intrinsics.checkParameterIsNotNull(bankCard, "<set-?>");
        bankCardOwner = bankCard;
    }

    /**
     * Установить валюту отправителя
     * @param ccyOwner Валюта отправителя
     */
    public final void setCcyOwner(String ccyOwner) {
        Intrinsics.checkParameterIsNotNull(ccyOwner, "<set-?>");
        this.ccyOwner = ccyOwner;
    }

    /**
     * Установить валюту получателя
     * @param ccyRecipient Валюта получателя
     */
    public final void setCcyRecipient(String ccyRecipient) {
        Intrinsics.checkParameterIsNotNull(ccyRecipient, "<set-?>");
        this.ccyRecipient = ccyRecipient;
    }

    /**
     * Установить дополнительную информацию
     * @param extras Дополнительная информация
     */
    public final void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * Установить ID сервиса отправителя
     * @param serviceIdOnwer ID сервиса отправителя
     */
    public final void setServiceIdOnwer(int serviceIdOnwer) {
        this.serviceIdOnwer = serviceIdOnwer;
    }

    /**
     * Установить ID сервиса получателя
     * @param serviceIdRecipient ID сервиса получателя
     */
    public final void setServiceIdRecipient(int serviceIdRecipient) {
        this.serviceIdRecipient = serviceIdRecipient;
    }

    /**
     * Установить номер транзакции
     * @param transactionId Номер транзакции
     */
    public final void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
}
