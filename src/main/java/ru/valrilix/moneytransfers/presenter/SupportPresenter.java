package ru.valrilix.moneytransfers.presenter;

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

    public String messageFormat;
    public String subjectFormat;

    public SupportPresenter(SupportView supportView, LifecycleProvider lifecycleProvider) {
        Intrinsics.checkParameterIsNotNull(supportView, "view");
        Intrinsics.checkParameterIsNotNull(lifecycleProvider, "lifecycleProvider");

        this.view = supportView;
        this.lifecycleProvider = lifecycleProvider;

        // Both formats default to "%s", which passes the text through unchanged until they are
        // replaced.
        messageFormat = ("%s");
        subjectFormat = ("%s");
    }

    /**
     * The repository's API is called with the arguments in the order email, phone, message. This
     * differs from the parameter order of this method.
     */
    public static Observable<Response> sendMessage(String email, String generatedMessage, String phone) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(generatedMessage, "generatedMessage");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        SupportRepository supportRepository = ApiClients.getSupportService();
        // The second set of checks repeats the first, so a null argument fails at the earlier
        // check.
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(generatedMessage, "message");
        return supportRepository.supportApi.sendMessage(email, phone, generatedMessage);
    }

    public static String getOsRelease() {
        String release = Build.VERSION.RELEASE;
        Intrinsics.checkExpressionValueIsNotNull((Object) release, "Build.VERSION.RELEASE");
        return release;
    }

    /**
     * The user is always fetched from the repository, and the result of the storage call is
     * ignored.
     */
    public static Observable<User> fetchUser() {
        ApiClients.getUserStorage();
        return UserRepository.fetchUser();
    }

    public static final Regex getEmailPattern() {
        return EMAIL_PATTERN;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The byte argument only tells this constructor apart from the private one. Its value is
         * ignored.
         */
        public Companion(byte b) {
            this();
        }
    }
}
