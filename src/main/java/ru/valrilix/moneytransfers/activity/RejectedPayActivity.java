/*
 * Shows a rejected payment screen with an optional message taken from the "message" intent extra.
 * The close button and the back key both call navigateToMain, which starts MainActivity in a
 * cleared task and finishes this one. createIntent stores the message under the same key onCreate
 * reads, so both sides must keep using messageKey.
 */
package ru.valrilix.moneytransfers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.text.StringsKt;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

import java.util.HashMap;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds;

public final class RejectedPayActivity extends AppCompatActivity {

    public static final RejectedPayActivity.Companion companion;
    /**
     * Single key shared by createIntent and onCreate for the message extra.
     */
    private static final String messageKey = "message";
    private HashMap viewCache;

    // Looks views up once and keeps them by id
    private View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public RejectedPayActivity() {
    }

    @Override
    public final void onBackPressed() {
        // Back never returns to the previous screen; it always goes to the main screen.
        navigateToMain();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ac_rejected_pay);
        ((RobotoButton) findCachedView(ViewIds.Id.btnClose)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                RejectedPayActivity.onCloseClick(RejectedPayActivity.this);
            }
        });
        Intent intent = getIntent();
        Bundle intentExtras;
        String messageText;
        // A missing intent or extras gives null, and a missing key gives an empty string; both
        // keep the layout's own text.
        if (intent != null && (intentExtras = intent.getExtras()) != null) {
            messageText = intentExtras.getString(messageKey, "");
        } else {
            messageText = null;
        }
        CharSequence message = messageText;
        // A blank message such as "  " is also ignored, so only real text replaces the default.
        if (!(message == null || StringsKt.isBlank(message))) {
            ((RobotoTextView) findCachedView(ViewIds.Id.tvErrorMessage)).setText(message);
        }
    }

    private final void navigateToMain() {
        startActivity(MainActivity.Companion.createIntent(this));
        // Finishing after the start keeps this screen out of the back stack.
        finish();
    }

    public static final String getMessageKey() {
        return RejectedPayActivity.messageKey;
    }

    /**
     * Static helper used by the close button listener.
     */
    public static final void onCloseClick(RejectedPayActivity activity) {
        activity.navigateToMain();
    }

    public static Intent createIntent(Context context, String message) {
        return Companion.createIntent(context, message);
    }

    public static final class Companion {

        public static Intent createIntent(Context context, String message) {
            return new Intent(context, RejectedPayActivity.class).putExtra(RejectedPayActivity.getMessageKey(), message);
        }

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    static {
        companion = new RejectedPayActivity.Companion((byte) 0);
    }
}
