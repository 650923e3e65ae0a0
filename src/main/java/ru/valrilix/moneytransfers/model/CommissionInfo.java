package ru.valrilix.moneytransfers.model;

/**
 * Информация о коммиссии
 */
public final class CommissionInfo {
    private final double min;
    private final double percent;

    /**
     * Both values are stored as given with no range check, so a negative minimum or percent is
     * accepted.
     */
    public CommissionInfo(double min, double percent) {
        this.min = min;
        this.percent = percent;
    }

    /**
     * Получить минимальную комиссию
     * @return минимальная комиссия
     */
    public final double getMin() {
        return min;
    }

    /**
     * Получить процент комиссии
     * @return процент комиссии
     */
    public final double getPercent() {
        return percent;
    }
}
