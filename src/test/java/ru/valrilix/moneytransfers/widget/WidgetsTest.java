package ru.valrilix.moneytransfers.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import ru.valrilix.moneytransfers.adapter.HistoryAdapter;
import ru.valrilix.moneytransfers.model.Money;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransferStatus;
import ru.valrilix.moneytransfers.model.TransfersType;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void threeDSecureCompletesOnlyOnTheReturnUrlWithThePagesMdAndPaRes() throws Exception {
        D3SView view = new D3SView(activity, Robolectric.buildAttributeSet().build());
        List<String> completed = new ArrayList<>();
        view.setAuthorizationListener(new D3SView.D3SSAuthorizationListener() {
            @Override
            public void onAuthorizationCompleted(String md, String paRes) {
                completed.add(md + "/" + paRes);
            }

            @Override
            public void onAuthorizationWebPageLoadingError(int errorCode, String description, String failingUrl) {
            }
        });
        view.setReturnUrl("http://bank.example/3ds/term");
        Object bridge = Shadows.shadowOf(view).getJavascriptInterface(D3SView.Companion.getJsInterfaceName());
        Method processHtml = bridge.getClass().getMethod("processHTML", String.class);
        processHtml.setAccessible(true);
        String page = "<form><input type=\"hidden\" name=\"MD\" value=\"md-1\"><input type=\"hidden\" name=\"PaRes\" value=\"ok\"></form>";

        Shadows.shadowOf(view).getWebViewClient().onPageStarted(view, "http://bank.example/acs", null);
        processHtml.invoke(bridge, page);
        assertEquals(0, completed.size());

        Shadows.shadowOf(view).getWebViewClient().onPageStarted(view, "http://bank.example/3ds/term", null);
        processHtml.invoke(bridge, page);
        assertEquals(Arrays.asList("md-1/ok"), completed);
    }

    private static TransferReport report(long id, long createdAt, TransferStatus status) {
        TransferReport report = new TransferReport();
        report.setTransactionId(id);
        report.setCreatedAt(createdAt);
        report.setStatus(status);
        report.setType(TransfersType.BY_PHONE);
        report.setSum(new Money());
        return report;
    }

    @Test
    public void historyRowsShowStatusTextAndColourUnderDayHeaders() {
        HistoryAdapter adapter = new HistoryAdapter();
        com.valleria.init.TzdbInitializer.initialize(activity.getApplication());
        adapter.reports = Arrays.asList(report(1, System.currentTimeMillis(), TransferStatus.WAITING),
                report(2, 1496827696789L, TransferStatus.SUCCEEDED), report(3, 1496827000000L, TransferStatus.CANCELED));
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        RecyclerView.ViewHolder today = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(today, 0);
        assertEquals("Сегодня", ((TextView) today.itemView).getText().toString());
        RecyclerView.ViewHolder day = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(day, 1);
        assertEquals("7 июня 2017", ((TextView) day.itemView).getText().toString());

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 2);
        TextView status = (TextView) row.itemView.findViewById(ru.valrilix.moneytransfers.R.id.transferStatus);
        assertEquals("Отменён", status.getText().toString());
        assertEquals(0xFFFF5252, ((GradientDrawable) status.getCompoundDrawables()[0]).getColor().getDefaultColor());
    }
}
