package ru.valrilix.moneytransfers.presenter;

import io.reactivex.Observable;

import b.c.a.b_2;
import b.c.b.i;
import b.c.b.j;

import ru.valrilix.api.ApiException;
import ru.valrilix.moneytransfers.model.ExtraCountry;
import ru.valrilix.moneytransfers.utils.CardUtils;

/**
 * Passes a Russian country through; any other gives an ApiException "Incorrect card number", which
 * makes the validation report false.
 */
final class CountryValidator extends j implements b_2 {

    public static final CountryValidator INSTANCE = new CountryValidator();

    CountryValidator() {
        super(1);
    }

    @Override
    public final Object a(Object o) {
        ExtraCountry country = (ExtraCountry) o;
        i.b(country, "it");
        Observable result;
        // A null country id is decided by CardUtils.isRussianCountry.
        if (CardUtils.isRussianCountry(country.getCountryId())) {
            result = Observable.just(country);
            i.a(result, "Observable.just(it)");
        } else {
            result = Observable.error((Throwable) new ApiException("Incorrect card number", null, null, 6));
            i.a(result, "Observable.error<ExtraCo\u2026\"Incorrect card number\"))");
        }

        return result;
    }
}
