/*
 * Routes RxJava stream errors to an ErrorView and wraps streams so a LoadingView and an EmptyView
 * follow each subscription. errorConsumer logs every throwable, then dispatches by type:
 * ApiException goes to showResultCodeError, which either logs out or shows the server message, and
 * HttpException goes to showApiError, which parses the error body into QiwiApiError through Gson.
 * Timeouts and unknown hosts show a network error, and anything else shows an unexpected error.
 * The transformers are applied with compose: the loading one shows the indicator on subscribe and
 * hides it once the stream ends or is disposed, and the empty-stub one hides the stub on subscribe
 * and shows it when the source completes without items. Private enum singletons supply the
 * identity maps and the completing fallback sources shared by every transformer instance.
 */
package ru.valrilix.moneytransfers.rx;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import retrofit2.Response;

import ru.valrilix.api.ApiClient;
import ru.valrilix.api.ApiException;
import ru.valrilix.api.ResultCodeMeta;
import ru.valrilix.moneytransfers.model.QiwiApiError;
import ru.valrilix.moneytransfers.repository.GsonProvider;
import ru.valrilix.moneytransfers.view.EmptyView;
import ru.valrilix.moneytransfers.view.ErrorView;
import ru.valrilix.moneytransfers.view.LoadingView;

public final class ErrorHandlers {

    /**
     * Sole instance, available only because the constructor below is private.
     */
    public static final ErrorHandlers INSTANCE = new ErrorHandlers();

    private ErrorHandlers() {
        // No instances.
    }

    /**
     * Each call returns a new consumer bound to the given view, so one consumer per screen can be
     * passed to subscribe as the error handler.
     */
    public static Consumer<Throwable> errorConsumer(final ErrorView view) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable error) {
                // Every error is logged with an empty message before any dialog is shown, so the
                // stack trace is kept even when the user only sees a generic text.
                timber.log.Timber.tag(ErrorHandlers.class.getSimpleName()).e(error, "");
                if (error instanceof ApiException) {
                    ApiException apiError = (ApiException) error;
                    showResultCodeError(apiError, view);
                } else if (error instanceof HttpException) {
                    showApiError((HttpException) error, view);
                } else if (error instanceof SocketTimeoutException) {
                    view.showNetworkError();
                } else if (error instanceof UnknownHostException) {
                    view.showNetworkError();
                } else {
                    // Any other throwable, and also a null one (every instanceof check fails on
                    // null), ends here.
                    view.showUnexpectedError();
                }
            }
        };
    }

    /**
     * Input and output element types are the same T, so composing this leaves the stream type
     * unchanged.
     */
    public static <T> EmptyStubTransformer<T, T> emptyStubTransformer(final EmptyView view) {
        return new EmptyStubTransformer<>(view);
    }

    public static <T> LoadingIndicatorTransformer<T, T> loadingIndicatorTransformer(final LoadingView view) {
        return new LoadingIndicatorTransformer<>(view);
    }

    /**
     * Falls back to the exception's own HTTP message when there is no response or no error body.
     * Any exception while reading or parsing ends in showUnexpectedError, and so does a null
     * result from Gson, because getMessage then throws inside the try. An OkHttp body can be read
     * only once, so this consumes the error body of the response.
     */
    public static void showApiError(final HttpException httpError, final ErrorView view) {
        try {
            final Response<?> response = httpError.response();
            final ResponseBody responseBody = response == null ? null : response.errorBody();
            final String errorJson = responseBody == null ? null : responseBody.string();
            if (errorJson == null) {
                view.showErrorMessage(httpError.message(), true);
            } else {
                // When the captured type is a plain class the branch below is skipped and Gson
                // receives the type unchanged.
                Type type = new QiwiApiErrorTypeToken().getType();
                // Wildcard type arguments bounded by Object resolve to the raw type.
                if (type instanceof ParameterizedType) {
                    final Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                    boolean hasObjectWildcard = false;
                    for (Type argument : arguments) {
                        // An argument written as ? or ? extends Object has Object as its upper
                        // bound, so Foo<?> sets the flag.
                        if (argument instanceof WildcardType
                                && Arrays.asList(((WildcardType) argument).getUpperBounds()).contains(Object.class)) {
                            hasObjectWildcard = true;
                            break;
                        }
                    }
                    if (hasObjectWildcard) {
                        // A mix such as Foo<?, String> is rejected; the thrown exception is caught
                        // below and shown as an unexpected error.
                        for (Type argument : arguments) {
                            if (!(argument instanceof WildcardType)) {
                                throw new IllegalArgumentException("Either none or all type parameters can be wildcard in "
                                        + type);
                            }
                        }
                        // Foo<?> becomes the raw Foo, which Gson can deserialize without a
                        // concrete argument.
                        type = ((ParameterizedType) type).getRawType();
                    }
                }
                final QiwiApiError error = GsonProvider.getGson().fromJson(errorJson, type);
                // The parsed message is shown with the dismiss callback enabled.
                view.showErrorMessage(error.getMessage(), true);
            }
        } catch (final Exception e) {
            view.showUnexpectedError();
        }
    }

    /**
     * Reads the result code and message from the API response; a missing response, meta or code
     * skips the logout check. The code is parsed from a string, so a non-numeric code makes
     * parseInt throw out of this method, where no catch applies.
     */
    public static void showResultCodeError(final ApiException error, final ErrorView view) {
        final ResultCodeMeta resultCodeMeta = error.response != null ? error.response.getResultCodeMeta() : null;
        final Integer code = resultCodeMeta != null && resultCodeMeta.code != null ? Integer.parseInt(resultCodeMeta.code) : null;
        // Only a code equal to ApiClient.ERROR_CODE logs the user out; every other code falls
        // through to the message.
        if (code != null && code.equals(ApiClient.ERROR_CODE)) {
            view.logout();
        } else {
            final String message = resultCodeMeta != null ? resultCodeMeta.message : null;
            // Without a server message there is nothing specific to show, so the generic dialog is
            // used.
            if (message != null) {
                view.showErrorMessage(message, true);
            } else {
                view.showUnexpectedError();
            }
        }
    }

    /**
     * T extends R lets a stream be widened to a supertype. The unchecked identity map works
     * because each element is returned unchanged and is already an R. One instance can be composed
     * with Observable, Flowable or Single, and it holds no per-subscription state, so it can be
     * reused.
     */
    public static final class LoadingIndicatorTransformer<T extends R, R> implements ObservableTransformer<T, R>,
            FlowableTransformer<T, R>, SingleTransformer<T, R> {

        final LoadingView loadingView;

        public LoadingIndicatorTransformer(final LoadingView loadingView) {
            this.loadingView = loadingView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public ObservableSource<R> apply(final Observable<T> upstream) {
            // doOnSubscribe shows the indicator as soon as a subscriber attaches; doFinally hides
            // it exactly once after completion, error or disposal, so a cancelled request does not
            // leave it showing.
            Observable<R> result = upstream
                    .doOnSubscribe(new Consumer<Object>() {
                        @Override
                        public void accept(final Object subscription) {
                            loadingView.showLoadingIndicator();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            loadingView.hideLoadingIndicator();
                        }
                    })
                    .map((Function<T, R>) LOADING_OBSERVABLE_IDENTITY);
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Publisher<R> apply(final Flowable<T> upstream) {
            // Same lifecycle as the Observable variant; the subscribe callback receives a
            // Subscription here.
            Flowable<R> result = upstream
                    .doOnSubscribe(new Consumer<Object>() {
                        @Override
                        public void accept(final Object subscription) {
                            loadingView.showLoadingIndicator();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            loadingView.hideLoadingIndicator();
                        }
                    })
                    .map((Function<T, R>) LOADING_FLOWABLE_IDENTITY);
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public SingleSource<R> apply(final Single<T> upstream) {
            // A Single ends with one success or one error, and doFinally covers both plus
            // disposal.
            Single<R> result = upstream
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(final Disposable disposable) {
                            loadingView.showLoadingIndicator();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            loadingView.hideLoadingIndicator();
                        }
                    })
                    .map((Function<T, R>) LOADING_SINGLE_IDENTITY);
            return result;
        }
    }

    /**
     * Offers no Single variant, since a Single always emits one item or an error and so has no
     * empty case.
     */
    public static final class EmptyStubTransformer<T extends R, R> implements ObservableTransformer<T, R>, FlowableTransformer<T, R> {

        final EmptyView view;

        public EmptyStubTransformer(final EmptyView view) {
            this.view = view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public ObservableSource<R> apply(final Observable<T> upstream) {
            // The stub is hidden on every subscribe. switchIfEmpty subscribes to the fallback only
            // when upstream completes with no items, and the fallback completes at once,
            // triggering showEmptyStub. For example, zero items gives hide then show, while three
            // items give only hide; an upstream error shows neither.
            final Observable<R> result = upstream
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(final Disposable disposable) {
                            view.hideEmptyStub();
                        }
                    })
                    .switchIfEmpty(Observable.<T>create((ObservableOnSubscribe<T>) EMPTY_OBSERVABLE_ON_SUBSCRIBE)
                            .doOnComplete(new ShowEmptyStubOnObservableComplete(view)))
                    .map((Function<T, R>) EMPTY_OBSERVABLE_IDENTITY);
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Publisher<R> apply(final Flowable<T> upstream) {
            // Same flow as the Observable variant. The fallback uses BackpressureStrategy.ERROR,
            // but it emits nothing, so the strategy never comes into play.
            Flowable<R> result = upstream
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(final Subscription s) {
                            view.hideEmptyStub();
                        }
                    })
                    .switchIfEmpty(Flowable.<T>create((FlowableOnSubscribe<T>) EMPTY_FLOWABLE_ON_SUBSCRIBE, BackpressureStrategy.ERROR)
                            .doOnComplete(new ShowEmptyStubOnComplete(view)))
                    .map((Function<T, R>) EMPTY_FLOWABLE_IDENTITY);
            return result;
        }
    }

    /**
     * Used for the Flowable fallback; its behaviour matches ShowEmptyStubOnObservableComplete.
     */
    private static final class ShowEmptyStubOnComplete implements Action {

        final EmptyView view;

        ShowEmptyStubOnComplete(final EmptyView view) {
            this.view = view;
        }

        @Override
        public void run() throws Exception {
            view.showEmptyStub();
        }
    }

    /**
     * Used for the Observable fallback.
     */
    private static final class ShowEmptyStubOnObservableComplete implements Action {

        final EmptyView view;

        ShowEmptyStubOnObservableComplete(final EmptyView view) {
            this.view = view;
        }

        @Override
        public void run() throws Exception {
            view.showEmptyStub();
        }
    }

    /**
     * Completes immediately without emitting, so the source it backs is empty and only triggers
     * doOnComplete.
     */
    private enum EmptyObservableOnSubscribe implements ObservableOnSubscribe<Object> {
        INSTANCE;

        @Override
        public void subscribe(final ObservableEmitter<Object> e) throws Exception {
            e.onComplete();
        }
    }

    /**
     * Returns its argument unchanged. Each transformer path has its own identity enum, and all
     * five behave the same.
     */
    private enum EmptyObservableIdentity implements Function<Object, Object> {
        INSTANCE;

        @Override
        public Object apply(final Object o) throws Exception {
            return o;
        }
    }

    /**
     * Flowable counterpart of EmptyObservableOnSubscribe: completes with no items.
     */
    private enum EmptyFlowableOnSubscribe implements FlowableOnSubscribe<Object> {
        INSTANCE;

        @Override
        public void subscribe(final FlowableEmitter<Object> e) throws Exception {
            e.onComplete();
        }
    }

    private enum EmptyFlowableIdentity implements Function<Object, Object> {
        INSTANCE;

        @Override
        public Object apply(final Object o) throws Exception {
            return o;
        }
    }

    private enum LoadingObservableIdentity implements Function<Object, Object> {
        INSTANCE;

        @Override
        public Object apply(final Object o) throws Exception {
            return o;
        }
    }

    private enum LoadingFlowableIdentity implements Function<Object, Object> {
        INSTANCE;

        @Override
        public Object apply(final Object o) throws Exception {
            return o;
        }
    }

    private enum LoadingSingleIdentity implements Function<Object, Object> {
        INSTANCE;

        @Override
        public Object apply(final Object o) throws Exception {
            return o;
        }
    }

    /**
     * The raw cast gives a Function<Object, Object>, which each apply method casts again to
     * Function<T, R>.
     */
    @SuppressWarnings("unchecked")
    private static final Function<Object, Object> EMPTY_OBSERVABLE_IDENTITY = (Function) EmptyObservableIdentity.INSTANCE;

    @SuppressWarnings("unchecked")
    private static final Function<Object, Object> EMPTY_FLOWABLE_IDENTITY = (Function) EmptyFlowableIdentity.INSTANCE;

    @SuppressWarnings("unchecked")
    private static final Function<Object, Object> LOADING_OBSERVABLE_IDENTITY = (Function) LoadingObservableIdentity.INSTANCE;

    @SuppressWarnings("unchecked")
    private static final Function<Object, Object> LOADING_FLOWABLE_IDENTITY = (Function) LoadingFlowableIdentity.INSTANCE;

    @SuppressWarnings("unchecked")
    private static final Function<Object, Object> LOADING_SINGLE_IDENTITY = (Function) LoadingSingleIdentity.INSTANCE;

    /**
     * Shared completing source, cast to ObservableOnSubscribe<T> where it is used.
     */
    private static final ObservableOnSubscribe<Object> EMPTY_OBSERVABLE_ON_SUBSCRIBE = EmptyObservableOnSubscribe.INSTANCE;

    private static final FlowableOnSubscribe<Object> EMPTY_FLOWABLE_ON_SUBSCRIBE = EmptyFlowableOnSubscribe.INSTANCE;

}
