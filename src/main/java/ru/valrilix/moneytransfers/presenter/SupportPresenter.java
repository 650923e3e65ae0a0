/*
 * Drives the support form. onChanged enables sending only for a plausible email and a non-blank
 * message, and the two focus handlers show or clear field errors. onSendMessage appends an
 * optional transfer line and the Android release to the user's text. It then loads the stored user
 * and sends through the support API with that user's phone. The send stream runs through
 * applySchedulers with a loading indicator and lifecycle binding, ending in MessageSentConsumer or
 * the shared error consumer.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.text.StringsKt;
import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.utils.Defaults;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;

import android.os.Build;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import ru.valrilix.api.Response;
import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.SupportRepository;
import ru.valrilix.moneytransfers.repository.UserRepository;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.SupportView;

/**
 * Presenter for the support screen.
 */
public final class SupportPresenter {
    public static final Companion Companion = new Companion((byte) 0);
    private static final Regex EMAIL_PATTERN = new Regex(".+@.+\\..+");

    public final SupportView view;
    public final LifecycleProvider lifecycleProvider;

    /**
     * Public and non-final, so callers may replace either format after construction; onSendMessage
     * reads both at send time.
     */
    public String messageFormat;
    public String subjectFormat;

    public SupportPresenter(SupportView supportView, LifecycleProvider lifecycleProvider) {
        Intrinsics.checkParameterIsNotNull(supportView, "view");
        Intrinsics.checkParameterIsNotNull(lifecycleProvider, "lifecycleProvider");

        this.view = supportView;
        this.lifecycleProvider = lifecycleProvider;

        // Both defaults are a bare %s, so the transfer id and the OS release are inserted with no
        // surrounding words.
        messageFormat = ("%s");
        subjectFormat = ("%s");
    }

    /**
     * Called by SendMessageMapper once the user has loaded. The order changes here: the API takes
     * email, then phone, then message.
     */
    public static Observable<Response> sendMessage(String email, String generatedMessage, String phone) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(generatedMessage, "generatedMessage");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        SupportRepository supportRepository = ApiClients.getSupportService();
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(generatedMessage, "message");
        return supportRepository.supportApi.sendMessage(email, phone, generatedMessage);
    }

    /**
     * Send is enabled while the email matches the pattern and the message is not blank.
     */
    public final void onChanged(String email, String message) {
        if (EMAIL_PATTERN.matches(email) && !StringsKt.isBlank(message)) {
            view.enableSend();
        } else {
            view.disableSend();
        }
    }

    /**
     * Leaving the message field blank shows its error; focusing it clears the error.
     */
    public final void onMessageFocusChanged(boolean hasFocus, String message) {
        // Defaults.ZERO is passed in place of an error string resource when no error should show.
        view.showErrorUserMessage(!hasFocus && StringsKt.isBlank(message) ? R.string.support_error_message : Defaults.ZERO);
    }

    /**
     * Leaving the email field with an address that does not match the pattern shows its error.
     */
    public final void onEmailFocusChanges(boolean hasFocus, String email) {
        view.showEmailError(!hasFocus && !EMAIL_PATTERN.matches(email) ? R.string.support_error_email : Defaults.ZERO);
    }

    /**
     * Sends the message with the transfer it is about, if any, and the OS version, from the
     * stored user's phone.
     */
    public final void onSendMessage(String transitionId, String email, String message, String transactionType) {
        // Example with the default formats: message "Hi", id "42", type "card" and release "10"
        // produce "Hi\n42 card\n10".
        StringBuilder generatedMessage = new StringBuilder(message);
        // A blank transfer id drops the whole transfer line, its type included.
        if (!StringsKt.isBlank(transitionId)) {
            generatedMessage.append('\n').append(String.format(subjectFormat, transitionId)).append(' ').append(transactionType);
        }
        generatedMessage.append('\n').append(String.format(messageFormat, getOsRelease()));
        // The user is loaded at send time, so the phone comes from storage, not from the form;
        // SendMessageMapper then makes the request.
        RxSchedulersKt.applySchedulers(fetchUser().flatMap(new SendMessageMapper(this, email, generatedMessage.toString())))
                .compose((io.reactivex.ObservableTransformer) ErrorHandlers.loadingIndicatorTransformer(view))
                .compose((io.reactivex.ObservableTransformer) lifecycleProvider.bindLifecycle())
                .subscribe(new MessageSentConsumer(this), ErrorHandlers.errorConsumer(view));
    }

    public static String getOsRelease() {
        String release = Build.VERSION.RELEASE;
        Intrinsics.checkExpressionValueIsNotNull(release, "Build.VERSION.RELEASE");
        return release;
    }

    /**
     * Observable form of the stored user, flat-mapped by onSendMessage into the send request.
     */
    public static Observable<User> fetchUser() {
        ApiClients.getUserStorage();
        return UserRepository.loadUser();
    }

    /**
     * Returns the same compiled pattern that onChanged and the email focus check use.
     */
    public static final Regex getEmailPattern() {
        return EMAIL_PATTERN;
    }

    /**
     * Has no members; the byte constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
