/*
 * Checks history and today's transaction details of the example accounts by comparing serial
 * numbers in the order returned. history always asks for the same two-day range. The caizi test
 * switches CCB_CCIP_CZ and uses pack to see which transaction code the request carries.
 */
package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.aqap.banks.ccb.ccip.services.detail.HisDetailImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.detail.TodayDetailImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.DetailInfo;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.conf.HostSettings;

import org.junit.jupiter.api.Test;

class DetailTest extends FrontTestBase {
    static BankDetailRequest history(String accNo) {
        return Main.detailRequest(accNo, LocalDate.of(2026, 12, 2), LocalDate.of(2026, 12, 3));
    }

    static List<String> serials(EBBankDetailResponse response) {
        return response.getDetails().stream().map(DetailInfo::getSerialNo).toList();
    }

    @Test
    void historyListsTheRowsOfTheDatesInEveryCurrency() {
        EBBankDetailResponse response = new HisDetailImpl().hisDetail(history("6227000000000001"));
        // Four rows over the two days, with the first day's rows before the second's. The third
        // row is in USD, so rows in other currencies come back too.
        assertEquals(List.of("D202612020001", "D202612020002", "D202612020003", "D202612030001"), serials(response));
        DetailInfo usd = response.getDetails().get(2);
        assertEquals("USD 500.00 0.00 500.00 6227000000000003 广州示例物流有限公司 外汇收款", usd.getCurrency() + " "
                + usd.getCreditAmount() + " " + usd.getDebitAmount() + " " + usd.getBalance() + " " + usd.getOppAccNo() + " "
                + usd.getOppAccName() + " " + usd.getExplanation());
        // Every field named by the detail unique rule must be present among the row's raw bank
        // fields.
        assertTrue(usd.getBankFields().keySet().containsAll(Main.META.getDetailUniqueRule().keySet()));
    }

    @Test
    void todayListsTheRowsOfToday() {
        // Null dates ask for today's rows.
        assertEquals(List.of("T0001", "T0002"), serials(new TodayDetailImpl().todayDetail(Main.detailRequest("6227000000000001", null, null))));
    }

    @Test
    void caiziAccountGoesByB4OnlyWithTheOption() {
        // pack returns the request text, so the transaction code can be checked directly. With the
        // default setting, even the caizi account uses P1CMSER65.
        assertTrue(new HisDetailImpl().pack(history("6227000000000009")).contains("P1CMSER65"));
        HostSettings.set("property.CCB_CCIP_CZ", "P1CMSERB4");
        try {
            // The B4 code applies only to caizi accounts, so the normal account keeps P1CMSER65.
            assertTrue(new HisDetailImpl().pack(history("6227000000000001")).contains("P1CMSER65"));
            assertTrue(new HisDetailImpl().pack(history("6227000000000009")).contains("P1CMSERB4"));
            // Through B4 the caizi account gets its own rows, one for each day.
            assertEquals(List.of("D202612020009", "D202612030009"), serials(new HisDetailImpl().hisDetail(history("6227000000000009"))));
        } finally {
            HostSettings.set("property.CCB_CCIP_CZ", "P1CMSER65");
        }
    }

    @Test
    void unknownAccountGivesTheBankError() {
        // An account unknown to the front server fails with the bank code E1001.
        EBServiceException e = assertThrows(EBServiceException.class, () -> new HisDetailImpl().hisDetail(history("6227999999999999")));
        assertTrue(e.getMessage().contains("E1001"), e.getMessage());
    }
}
