/*
 * Runs the deposit operations against the front server and checks the state, the deposit number
 * and the available balance in the front server's account table. run builds a CurAndFixedDetail:
 * operations starting with cur2 carry an amount and a term, and the rest carry a deposit number.
 * Each call gets a fresh sequence unless one is passed in. Tests chain operations in order,
 * feeding the deposit number returned by one into the next.
 */
package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.CurAndFixedDetail;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.conf.HostSettings;

import org.junit.jupiter.api.Test;

/** The deposit jobs on a normal account, each routed through CurAndFixedAdapter as the example does. */
class DepositTest extends FrontTestBase {
    static final String ACC = "6227000000000001";

    CurAndFixedDetail run(String op, String amountOrNo, String seq) throws Exception {
        CurAndFixedDetail d = new CurAndFixedDetail();
        d.setAccNo(ACC);
        d.setCurrency("CNY");
        if (op.startsWith("cur2")) {
            d.setAmount(new BigDecimal(amountOrNo));
            // cur2fixed gets a three-month term, and any other cur2 operation (here only
            // cur2notice) gets seven days.
            d.setTerm(op.endsWith("fixed") ? "3M" : "7D");
        } else {
            d.setDepositNo(amountOrNo);
        }
        return Main.deposit(op, d, seq);
    }

    CurAndFixedDetail run(String op, String amountOrNo) throws Exception {
        // A new sequence for each call keeps calls from sharing one; only the query test passes
        // its own, so that it can look them up later.
        return run(op, amountOrNo, Sequence.genSequence());
    }

    /**
     * Runs an operation that must fail and returns the exception message, which carries the bank's
     * error code.
     */
    String bankError(String op, String no) {
        return assertThrows(EBServiceException.class, () -> run(op, no)).getMessage();
    }

    void available(String expected) {
        // Reads the balance straight from the front server's account table rather than through a
        // balance query.
        assertEquals(new BigDecimal(expected), front.accounts.get(ACC).available);
    }

    @Test
    void cur2fixed() throws Exception {
        CurAndFixedDetail d = run("cur2fixed", "10000");
        assertEquals(PaymentState.SUCCESS, d.getState());
        assertTrue(d.getDepositNo().startsWith("D"));
        // Starting from 148000.00, a 10000 fixed deposit leaves 138000.00 available.
        available("138000.00");
    }

    @Test
    void fixed2cur() throws Exception {
        String no = run("cur2fixed", "10000").getDepositNo();
        assertEquals(new BigDecimal("10000.00"), run("fixed2cur", no).getAmount());
        available("148000.00");
    }

    @Test
    void cur2notice() throws Exception {
        // Notice deposit numbers start with N and fixed ones with D; the 20000 moved leaves
        // 128000.00.
        assertTrue(run("cur2notice", "20000").getDepositNo().startsWith("N"));
        available("128000.00");
    }

    @Test
    void notice2curNeedsNotice() throws Exception {
        String no = run("cur2notice", "20000").getDepositNo();
        // Drawing a notice deposit before giving notice is refused with E2002. After
        // withdrawnotice the same number succeeds and the 20000 returns.
        assertTrue(bankError("notice2cur", no).contains("E2002"));
        run("withdrawnotice", no);
        assertEquals(PaymentState.SUCCESS, run("notice2cur", no).getState());
        available("148000.00");
    }

    @Test
    void withdrawNoticeOfUnknownDeposit() {
        assertTrue(bankError("withdrawnotice", "N9999").contains("E2001"));
    }

    @Test
    void cancelNotice() throws Exception {
        String no = run("cur2notice", "20000").getDepositNo();
        run("withdrawnotice", no);
        // Cancelling the notice puts the deposit back into the state where notice2cur is refused
        // again.
        assertEquals(PaymentState.SUCCESS, run("cancelnotice", no).getState());
        assertTrue(bankError("notice2cur", no).contains("E2002"));
    }

    @Test
    void queryTellsOutcomeOnItsOwnDate() throws Exception {
        try {
            // The server date is pinned so both transfers are recorded under it. Later that date
            // is cleared and the query date is set to the same day, so the query finds them.
            dates("20200101", "");
            String no = run("cur2fixed", "500", "Q1").getDepositNo();
            // An amount far above the balance makes Q2 fail at the bank, which gives the query a
            // failed transaction to report.
            assertThrows(EBServiceException.class, () -> run("cur2fixed", "999999999", "Q2"));
            dates("", "20200101");
            // The query finds its transaction by sequence alone; the empty detail shows it needs
            // no account or amount.
            CurAndFixedDetail ok = Main.deposit("query", new CurAndFixedDetail(), "Q1");
            assertEquals(PaymentState.SUCCESS, ok.getState());
            assertEquals(no, ok.getDepositNo());
            CurAndFixedDetail failed = Main.deposit("query", new CurAndFixedDetail(), "Q2");
            assertEquals(PaymentState.FAIL, failed.getState());
            assertTrue(failed.getMessage().contains("E1002"));
        } finally {
            // Clears both dates even on failure, so other tests run on the normal date.
            dates("", "");
        }
    }

    static void dates(String server, String query) {
        HostSettings.set("login.ccb1.testServerDate", server);
        HostSettings.set("login.ccb1.testQryServerDate", query);
        // The settings change alone is not read back; initParameter is called so the current
        // context picks up the new dates.
        EBContext.initParameter();
    }
}
