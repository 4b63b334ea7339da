/*
 * Checks the bank's registered metadata and business parameters, then the balance jobs, against
 * the front server that FrontTestBase starts. Two accounts drive most cases: CAIZI is treated as a
 * caizi account and NORMAL is not. Tests flip host properties with HostSettings.set to reach the
 * other path, then set them back. Today and history balances go through the IBalance and
 * IHisBalance services, and batch balance goes through BatchBalanceImpl. Its parse method is also
 * fed hand-built envelopes to reach its error paths.
 */
package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.aqap.banks.ccb.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccb.ccip.services.balance.BatchBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.conf.HostSettings;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

import org.junit.jupiter.api.Test;

class BalanceJobsTest extends FrontTestBase {
    private static final String NORMAL = "6227000000000001";
    /**
     * This is the account that the caizi checks, the B4 detail switch and the batch match all
     * treat apart from NORMAL.
     */
    private static final String CAIZI = "6227000000000009";

    @Test
    void registersNamesSettingsLoginKeysServicesAndRules() {
        assertEquals("CCB_CCIP", Main.META.getBankVersionID());
        assertEquals("UTF-8", Main.META.getCharSet());
        // Only the keys are compared, in order, so adding or reordering a login parameter fails
        // this test.
        List<String> keys = Main.META.getBankLoginBanksConfig().stream().map(BankLoginConfig::getKey).collect(Collectors.toList());
        assertEquals(List.of("custid", "cusopr", "cusoprname", "grpid", "prj_use_id", "cstid", "primarno", "ccsttrid",
                "ccsttrnddid", "funId", "testServerDate", "testQryServerDate", "credit_bank_login_id"), keys);
        // The third login parameter, cusoprname, has three MlDescs entries.
        assertEquals(3, Main.META.getBankLoginBanksConfig().get(2).getMlDescs().size());
        assertTrue(Main.META.getBizImplClasses().contains(BatchBalanceImpl.class));
        // The default detail-number rule maps serialNo to the bank field CCBS_TxnSrlNo, while
        // oppAccNo keeps its own name.
        assertEquals("CCBS_TxnSrlNo", Main.META.getDetailNoRule().get("default").get("serialNo"));
        assertEquals("oppAccNo", Main.META.getDetailNoRule().get("default").get("oppAccNo"));
        // List.copyOf follows the key set's iteration order, so this assertion holds only if the
        // unique rule keeps its fields in this order.
        assertEquals(List.of("accNo", "Txn_Dt", "CCBS_TxnSrlNo", "DHAmt", "Cr_HpnAm"), List.copyOf(Main.META.getDetailUniqueRule().keySet()));
    }

    @Test
    void businessParametersReadTheSettings() {
        List<PropertyConfigItem> items = Main.META.getPropertyConfig().getAllPropertyConfigItems();
        // The count pins the number of registered parameters, so adding one means updating this
        // test.
        assertEquals(11, items.size());
        assertEquals("P1CMSER65", items.stream().filter(i -> i.getKey().equals("CCB_CCIP_CZ")).findFirst().get().getCurrentValue());
        assertEquals("PRJ0001", BankBusinessConfig.getPrjofCode(NORMAL));
        assertEquals(200, BankBusinessConfig.getBatchSize());
        // With CCB_CCIP_CZ at P1CMSER65, even the caizi account does not take B4 details.
        assertFalse(BankBusinessConfig.isCZDetailByB4(CAIZI));
        // The lower-case value still switches B4 on, so this property is compared without regard
        // to case.
        HostSettings.set("property.CCB_CCIP_CZ", "p1cmserb4");
        assertTrue(BankBusinessConfig.isCZDetailByB4(CAIZI));
        // B4 applies only to caizi accounts; NORMAL stays false under the same setting.
        assertFalse(BankBusinessConfig.isCZDetailByB4(NORMAL));
        HostSettings.set("property.CCB_CCIP_CZ", "P1CMSER65");
        // With ccipPushMode at "true" both checks pass for C001. Setting "TRUE" below turns both
        // false, so unlike CCB_CCIP_CZ this value is matched case-sensitively; C002 gives false as
        // well.
        assertTrue(BankBusinessConfig.isPushWay("ccb1", "C001"));
        assertTrue(BankBusinessConfig.isUserNewApi("ccb1", "C001"));
        HostSettings.set("receipt.ccb1.C001.ccipPushMode", "TRUE");
        assertFalse(BankBusinessConfig.isPushWay("ccb1", "C001"));
        assertFalse(BankBusinessConfig.isUserNewApi("ccb1", "C002"));
        // Restores the lower-case value that the checks above pass with.
        HostSettings.set("receipt.ccb1.C001.ccipPushMode", "true");
    }

    @Test
    void signInFailsWithoutContractAndIsSkippedUnderUnitTest() {
        assertEquals("1", LoginUtils.getInstance().doBiz());
        // custid is blanked in the current context's parameters rather than in the host settings,
        // so the next sign-in fails with a message starting 签名失败.
        EBContext.getContext().getBankParameters().put("custid", "");
        EBServiceException e = assertThrows(EBServiceException.class, () -> LoginUtils.getInstance().doBiz());
        assertTrue(e.getMessage().startsWith("签名失败"), e.getMessage());
        // Once the context is flagged as a unit test, login(null) returns without error, even with
        // custid still blank and no argument.
        EBContext.getContext().setUnitTest(true);
        LoginUtils.login(null);
    }

    @Test
    void todayBalanceOfNormalAndCaiziAccounts() throws Exception {
        BalanceInfo normal = today(NORMAL);
        assertEquals(new BigDecimal("148000.00"), normal.getCurrentBalance());
        assertEquals(new BigDecimal("2000.00"), normal.getFreezeBalance());
        // Turning CCB_CCIP_CURRENT_BALANCE on makes the same account report 150500.00 instead of
        // 148000.00 as current, so the property selects a different bank figure.
        HostSettings.set("property.CCB_CCIP_CURRENT_BALANCE", "true");
        assertEquals(new BigDecimal("150500.00"), today(NORMAL).getCurrentBalance());
        HostSettings.set("property.CCB_CCIP_CURRENT_BALANCE", "false");
        // The caizi account gets its own figures: current and available differ, 900000.00 against
        // 880000.00, and last-day available comes back as 0.00 rather than null.
        BalanceInfo caizi = today(CAIZI);
        assertEquals(new BigDecimal("900000.00"), caizi.getCurrentBalance());
        assertEquals(new BigDecimal("880000.00"), caizi.getAvailableBalance());
        assertEquals(new BigDecimal("0.00"), caizi.getLastDayAvlBalance());
        // An account the front server does not know makes the service throw with the bank code
        // E1001, rather than return an empty list.
        EBServiceException e = assertThrows(EBServiceException.class, () -> today("6227000000000099"));
        assertTrue(e.getMessage().contains("E1001"), e.getMessage());
    }

    @Test
    void historyBalanceOfNormalAndCaiziAccounts() throws Exception {
        List<BalanceInfo> normal = history(NORMAL);
        // Three days give one entry per day in date order, so index 1 is the middle day of the
        // range.
        assertEquals(3, normal.size());
        assertEquals(new BigDecimal("110000.00"), normal.get(1).getAvailableBalance());
        assertEquals(LocalDate.of(2026, 12, 2), normal.get(1).getBalanceDateTime().toLocalDate());
        // With CCB_CCIP_HIS_BALANCE_SHOW_AVLBAL off, the available balance is left null instead of
        // 110000.00.
        HostSettings.set("property.CCB_CCIP_HIS_BALANCE_SHOW_AVLBAL", "false");
        assertNull(history(NORMAL).get(1).getAvailableBalance());
        HostSettings.set("property.CCB_CCIP_HIS_BALANCE_SHOW_AVLBAL", "true");
        List<BalanceInfo> caizi = history(CAIZI);
        assertEquals(new BigDecimal("870000.00"), caizi.get(1).getCurrentBalance());
        assertEquals(new BigDecimal("860000.00"), caizi.get(1).getAvailableBalance());
    }

    @Test
    void batchBalanceInRequestsOfAtMostTheLimit() throws Exception {
        // limit() is 10 here, as the ten balances below show, so the twelve accounts exceed one
        // request and only the first limit() are sent.
        BatchBalanceImpl batch = Main.service(BatchBalanceImpl.class);
        String[] accNos = new String[12];
        for (int i = 0; i < accNos.length; i++) {
            // Even positions get NORMAL and odd positions a second account, so index 1 of the
            // result is that second account at 8000.00.
            accNos[i] = i % 2 == 0 ? NORMAL : "6227000000000002";
        }
        BankBalanceRequest first = Main.balanceRequest("CNY", Main.acnts(accNos).subList(0, batch.limit()));
        List<BalanceInfo> infos = batch.doBiz(first).getBalances();
        assertEquals(10, infos.size());
        assertEquals(new BigDecimal("8000.00"), infos.get(1).getCurrentBalance());
        // match rejects a caizi account, so caizi balances are not taken by the batch service.
        assertFalse(batch.match(Main.balanceRequest("CNY", Main.acnts(CAIZI))));
    }

    @Test
    void batchBalanceFailsOnCountMismatchOrFailedStatus() {
        BatchBalanceImpl batch = new BatchBalanceImpl();
        BankBalanceRequest request = Main.balanceRequest("CNY", Main.acnts(NORMAL, "6227000000000002"));
        // The bank body reports one record while the request named two accounts, so parse must
        // reject the mismatch and quote the requested count of 2.
        String bank = "<Transaction><Transaction_Header><SYS_TX_STATUS>00</SYS_TX_STATUS></Transaction_Header><Transaction_Body>"
                + "<response><Rvl_Rcrd_Num>1</Rvl_Rcrd_Num><LIST1><Cash_Cst_AccNo>" + NORMAL + "</Cash_Cst_AccNo></LIST1></response>"
                + "</Transaction_Body></Transaction>";
        EBServiceException e = assertThrows(EBServiceException.class, () -> batch.parse(request, envelope("0000", bank)));
        assertTrue(e.getMessage().contains("请求条数为：2"), e.getMessage());
        // A ReturnCode other than 0000 fails even with an empty bank message, and the error
        // carries that code.
        e = assertThrows(EBServiceException.class, () -> batch.parse(request, envelope("9001", "")));
        assertTrue(e.getMessage().contains("9001"), e.getMessage());
    }

    /**
     * Wraps a bank message in the front server's response envelope. Escaping < alone keeps the
     * nested XML as the text of BankMsg, provided the message contains no &.
     */
    private static String envelope(String code, String bankMsg) {
        return "<Response><ReturnCode>" + code + "</ReturnCode><ReturnMsg>x</ReturnMsg><BankMsg>"
                + bankMsg.replace("<", "&lt;") + "</BankMsg></Response>";
    }

    /**
     * Today's balance of one CNY account through the IBalance service; the first entry is taken
     * because only one account is asked for.
     */
    private static BalanceInfo today(String accNo) throws Exception {
        return Main.service(IBalance.class).balance(Main.balanceRequest("CNY", Main.acnts(accNo))).getBalances().get(0);
    }

    /**
     * The fixed three-day range gives the three entries counted in the history test.
     */
    private static List<BalanceInfo> history(String accNo) throws Exception {
        BankBalanceRequest request = Main.balanceRequest("CNY", Main.acnts(accNo));
        request.setStartDate(LocalDate.of(2026, 12, 1));
        request.setEndDate(LocalDate.of(2026, 12, 3));
        return Main.service(IHisBalance.class).hisBalance(request).getBalances();
    }
}
