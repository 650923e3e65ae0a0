package ru.valrilix.moneytransfers.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Single;
import io.realm.Realm;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.valrilix.moneytransfers.model.ByPhoneReport;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransferStatus;
import ru.valrilix.moneytransfers.model.User;

/**
 * Robolectric supplies the application that Realm.init needs.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Every test starts with no users saved. Realm.init has to run before the default Realm is
     * first opened, so it comes ahead of both transactions.
     */
    @Before
    public void emptyStore() {
        Realm.init(RuntimeEnvironment.getApplication());
        RealmTransactions.executeTransaction(RealmProvider.getDefaultRealm(), ClearUsers.INSTANCE);
        RealmTransactions.executeTransaction(RealmProvider.getDefaultRealm(), RegisterRealmClasses.INSTANCE);
    }

    @Test
    public void userIsSavedLoadedAndCleared() {
        User user = new User();
        user.setPhone("79161234567");
        user.setToken("token-1");
        // blockingFirst waits until the save is done, so the two saves land in this order.
        UserRepository.saveUser(user).blockingFirst();
        User other = new User();
        other.setToken("token-2");
        UserRepository.saveUser(other).blockingFirst();

        // Of two saved users, the load gives the later one, even though only the first has a
        // phone.
        assertEquals("token-2", UserRepository.loadUser().blockingFirst().getToken());

        RealmTransactions.executeTransaction(RealmProvider.getDefaultRealm(), ClearUsers.INSTANCE);
        // With no user stored, loadUser emits nothing. toList turns that into an empty list, where
        // blockingFirst would throw.
        assertTrue(UserRepository.loadUser().toList().blockingGet().isEmpty());
    }

    @Test
    public void copiedReportsAreFoundByIdAndTheirStatusUpdated() throws Exception {
        List<TransferReport> reports = Arrays.asList(report(1L), report(2L));
        Single.just(reports).flatMap(new RealmTransactions.CopyListToRealmFunction(CopyReportsToRealm.INSTANCE)).blockingGet();
        // a second load of the same reports replaces them instead of adding copies
        Single.just(reports).flatMap(new RealmTransactions.CopyListToRealmFunction(CopyReportsToRealm.INSTANCE)).blockingGet();

        // Two distinct ids copied twice still give two reports.
        assertEquals(2, ((List<?>) RealmProvider.queryListFromRealm(LoadAllReports.INSTANCE).blockingGet()).size());
        TransferReport found = (TransferReport) RealmProvider.queryFromRealm(new FindReportById(2L)).blockingFirst();
        assertEquals(TransferStatus.WAITING, found.getTransferStatus());

        // Setting STATUS_EXPIRED on report 2 must change both its raw status and its mapped
        // status, as checked below.
        RealmProvider.queryFromRealm(new UpdateReportStatus(2L, ByPhoneReport.Companion.getSTATUS_EXPIRED())).blockingFirst();
        TransferReport updated = (TransferReport) RealmProvider.queryFromRealm(new FindReportById(2L)).blockingFirst();
        assertEquals("Expired", updated.getRawStatus());
        assertEquals(TransferStatus.CANCELED, updated.getTransferStatus());
    }

    @Test
    public void aVersionOneStoreMigratesThroughBothSteps() {
        // The store starts with TransferReport alone, so migrating from 1 to 3 has to add
        // SharingLink on the way.
        io.realm.DynamicRealm realm = new io.realm.DynamicRealm();
        realm.getSchema().create("TransferReport");

        new RealmMigration().migrate(realm, 1L, 3L);

        assertTrue(realm.getSchema().get("SharingLink") != null);
    }

    /**
     * Reports start as "Initial" and WAITING, so the update is seen to change both fields.
     */
    private static TransferReport report(long id) {
        TransferReport report = new TransferReport();
        report.setTransactionId(id);
        report.setRawStatus("Initial");
        report.setStatus(TransferStatus.WAITING);
        return report;
    }
}
