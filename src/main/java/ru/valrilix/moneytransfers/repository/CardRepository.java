package ru.valrilix.moneytransfers.repository;

import android.content.res.AssetManager;

import io.reactivex.Observable;
import io.reactivex.SingleOnSubscribe;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ru.valrilix.moneytransfers.model.ActiveCard;
import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.model.CardStyle;
import ru.valrilix.moneytransfers.model.PaymentBody;
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;
import ru.valrilix.moneytransfers.model.PaymentParams;
import ru.valrilix.moneytransfers.utils.CardUtils;

/**
 * Card data access plus a process-wide cache of card styles read from assets.
 */
public final class CardRepository {

	private static final String CARD_STYLES_FILE = "cardStyles.json";
	private static final String COUNTRY_KEY = "country";
	private static final String SUBTYPE_KEY = "subtype";
	public static final CompanionMarker Companion;
	/**
	 * Volatile so a list published by one thread is seen by others; starts as an empty list, never
	 * null.
	 */
	private static volatile List<CardStyle> cachedStyles;
	public final CardApi cardApi;
	public final EdgeApi edgeApi;

	public CardRepository(CardApi api, EdgeApi edgeApi) {
		super();
		this.cardApi = api;
		this.edgeApi = edgeApi;
	}

	/**
	 * Only normal cards are returned; see CardListMapper.
	 */
	public final Observable<List<Card>> attachedCards() {
		return this.cardApi.attachedCard().map((io.reactivex.functions.Function) new FunctionWrapper(cardListMapper()));
	}

	public final Observable<PaymentFor3DSBody> payWithParams(PaymentParams paymentParams, boolean saveCard) {
		PaymentBody body = new PaymentBody();
		body.setPaymentParams(paymentParams);
		// The API takes the save flag as 1 or 0 rather than a boolean.
		return this.cardApi.pay(body, saveCard ? 1 : 0);
	}

	public static final List<CardStyle> getCachedStyles() {
		return cachedStyles;
	}

	public static final void setCachedStyles(List<CardStyle> listNotNull) {
		cachedStyles = listNotNull;
	}

	public static kotlin.jvm.functions.Function1<ActiveCard, List<Card>> cardListMapper() {
		return (kotlin.jvm.functions.Function1) CardListMapper.INSTANCE;
	}

	public static final io.reactivex.Single<CardStyle> loadCardStyle(AssetManager assets, Card card) {
		io.reactivex.Single<CardStyle> single = io.reactivex.Single.create(new SingleOnSubscribe() {
			@Override
			public final void subscribe(io.reactivex.SingleEmitter emitter) {
				try {
					CardStyle styleForMask;
					// An empty cache means the styles file is read; concurrent callers may each
					// parse it, and the last write wins.
					if (CardRepository.getCachedStyles().isEmpty()) {
						InputStream stylesStream = assets.open(CardRepository.getCardStylesFile());
						String json = new okio.Buffer().readFrom(stylesStream).readUtf8();
						stylesStream.close();
						com.google.gson.Gson gson = GsonProvider.getGson();

						Type listType = new CardStyleListType().getType();
						// If a type argument is an unbounded wildcard, all of them must be wildcards and the raw type is used instead
						if (listType instanceof ParameterizedType) {
							Type[] typeArguments = ((ParameterizedType) listType).getActualTypeArguments();
							boolean hasUnboundedWildcard = false;
							for (Type typeArgument : typeArguments) {
								if (typeArgument instanceof WildcardType
										&& kotlin.collections.ArraysKt.contains(((WildcardType) typeArgument).getUpperBounds(), Object.class)) {
									hasUnboundedWildcard = true;
									break;
								}
							}
							if (hasUnboundedWildcard) {
								boolean allWildcards = true;
								for (Type typeArgument : typeArguments) {
									if (!(typeArgument instanceof WildcardType)) {
										allWildcards = false;
										break;
									}
								}
								if (!allWildcards) {
									throw new IllegalArgumentException("Either none or all type parameters can be wildcard in "
											+ listType);
								}
								listType = ((ParameterizedType) listType).getRawType();
							}
						}

						Object o = gson.fromJson(json, listType);
						List styles = (List) o;

						// Stored unmodifiable so callers sharing the cache cannot change it.
						styles = Collections.unmodifiableList(styles);
						CardRepository.setCachedStyles(styles);
					}
					Iterator it = CardRepository.getCachedStyles().iterator();
					Object style;

					// Picks the first style whose BIN list holds the card mask's BIN.
					do {
						if (!it.hasNext()) {
							style = null;
							break;
						}
						style = it.next();
					} while (!((CardStyle) style).getBins().contains(CardUtils.extractBin(
							card.getMask())));

					styleForMask = (CardStyle) style;

					// With no match, the first style is the default; an empty styles file makes
					// get(0) throw, which reaches the emitter as an error.
					if (styleForMask == null) {
						styleForMask = CardRepository.getCachedStyles().get(0);
					}
					emitter.onSuccess(styleForMask);
				} catch (Exception e) {
					emitter.onError(e);
				}
			}
		});
		return single;
	}

	public static final String getCardStylesFile() {
		return CARD_STYLES_FILE;
	}

	public static final String getSubtypeKey() {
		return SUBTYPE_KEY;
	}

	public static final String getCountryKey() {
		return COUNTRY_KEY;
	}

	public static final class CompanionMarker {
		private CompanionMarker() {
		}

		public CompanionMarker(byte marker) {
			this();
		}
	}

	static {
		Companion = new CompanionMarker((byte) 0);
		// Non-null start value, so the isEmpty check needs no null guard.
		cachedStyles = Collections.emptyList();
	}
}
