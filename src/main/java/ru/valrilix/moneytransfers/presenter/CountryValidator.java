/*
 * Checks the country returned for a card number. A country whose id passes
 * CardUtils.isRussianCountry is passed on as a one-item Observable; any other country becomes an
 * error Observable carrying an ApiException. CardSelectionPresenter uses it as a flatMap step, so
 * a rejected country ends the validation stream with that error.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.valrilix.api.ApiException;
import ru.valrilix.moneytransfers.model.ExtraCountry;
import ru.valrilix.moneytransfers.utils.CardUtils;

final class CountryValidator extends Lambda implements Function1 {

    public static final CountryValidator INSTANCE = new CountryValidator();

    CountryValidator() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        ExtraCountry country = (ExtraCountry) o;
        Intrinsics.checkParameterIsNotNull(country, "it");
        Observable result;
        if (CardUtils.isRussianCountry(country.getCountryId())) {
            result = Observable.just(country);
            Intrinsics.checkExpressionValueIsNotNull(result, "Observable.just(it)");
        } else {
            // This error reaches InvalidCardCallback, which reports false.
            result = Observable.error(new ApiException("Incorrect card number", null, null, 6));
            Intrinsics.checkExpressionValueIsNotNull(result, "Observable.error<ExtraCo\u2026\"Incorrect card number\"))");
        }

        return result;
    }
}
