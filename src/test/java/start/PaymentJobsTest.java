/*
 * Drives the payment services end to end. PretreatmentImpl routes each payment, the company,
 * authority and individual pay services submit it, and the matching query services turn SUBMITED
 * into a final state. Payments are built by Main.payment from pipe-separated text giving type,
 * payer account and name, payee account and name, amount and summary. The salary tests save each
 * payment first. bankAnswers then replaces the front server's P1CLP1055 handler to script the
 * batch status and the paged item rows. The tests check how each status code and row maps to a
 * payment state.
 */
package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.ebg.aqap.common.entity.biz.status.PaymentState.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import front.FrontServer;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.authority.AuthorityPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.authority.AuthorityQueryPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.company.CompanyPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.company.CompanyQueryPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.individual.IndividualPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.individual.IndividualQueryPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.services.PaymentInfoService;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.conf.HostSettings;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

class PaymentJobsTest extends FrontTestBase {
    private static final String PAYER = "6227000000000001|北京示例科技有限公司|";
    private static final String ZS = "6217000000000101|张三|";
    private static final String LS = "6217000000000102|李四|";
    /**
     * Prefix for bank batch IDs. JUnit builds a new instance for each test, so tests never share a
     * batch.
     */
    private final String batch = "B" + Sequence.genSequence();

    @Test
    void routesEachPaymentToItsServiceAndPackage() {
        PretreatmentImpl routing = new PretreatmentImpl();
        PaymentInfo company = Main.payment("company|" + PAYER + "6227000000000002|上海示例贸易有限公司|1.00|货款");
        PaymentInfo salary = Main.payment("individual|" + PAYER + ZS + "1.00|工资");
        company.setBankDetailSeqId("D1");
        salary.setBankDetailSeqId("D2");
        assertEquals(CompanyPayImpl.class.getName(), routing.getPayImplClass(company));
        // A company payment is packaged by its own detail sequence ID and a salary payment by the
        // payer account, which puts one payer's salaries in one package.
        assertEquals("D1", routing.getPackageKey(company));
        assertEquals(IndividualPayImpl.class.getName(), routing.getPayImplClass(salary));
        assertEquals("6227000000000001", routing.getPackageKey(salary));
        // With authority on, company payments go to AuthorityPayImpl. With IndividualToCompany on,
        // salaries go to CompanyPayImpl, not AuthorityPayImpl, and take the detail ID as package
        // key.
        HostSettings.set("property.CCB_CCIP_IS_AUTHORITY", "true");
        HostSettings.set("property.CCB_CCIP_IndividualToCompany", "true");
        assertEquals(AuthorityPayImpl.class.getName(), routing.getPayImplClass(company));
        assertEquals(CompanyPayImpl.class.getName(), routing.getPayImplClass(salary));
        assertEquals("D2", routing.getPackageKey(salary));
        HostSettings.set("property.CCB_CCIP_IS_AUTHORITY", "false");
        HostSettings.set("property.CCB_CCIP_IndividualToCompany", "false");
    }

    @Test
    void ordinaryTransferMovesMoneyAndItsQueryTellsTheOutcome() {
        PaymentInfo ok = Main.payment("company|" + PAYER + "6227000000000002|上海示例贸易有限公司|1200.00|货款");
        PaymentInfo unknownPayee = Main.payment("company|" + PAYER + "6227000000009999|无此公司|10.00|货款");
        for (PaymentInfo p : List.of(ok, unknownPayee)) {
            // Each payment gets its own batch ID so the two submissions and queries do not mix.
            p.setBankBatchSeqId(p == ok ? batch : batch + "X");
            new CompanyPayImpl().doBiz(new BankPayRequest(List.of(p)));
            // Submission alone leaves SUBMITED; the outcome is known only after the query.
            assertEquals(SUBMITED, p.getPaymentState());
            new CompanyQueryPayImpl().doBiz(new BankPayRequest(List.of(p)));
        }
        assertEquals(SUCCESS, ok.getPaymentState());
        // The payee rises by 1200.00, from 8000.00 to 9200.00.
        assertEquals(new BigDecimal("9200.00"), front.accounts.get("6227000000000002").current);
        assertEquals(FAIL, unknownPayee.getPaymentState());
        assertTrue(unknownPayee.getBankResponseMessage().startsWith("账户不存在"));
        // Querying under a batch ID the bank never received gives UNKNOWN, not FAIL.
        unknownPayee.setBankBatchSeqId(batch + "Y");
        new CompanyQueryPayImpl().doBiz(new BankPayRequest(List.of(unknownPayee)));
        assertEquals(UNKNOWN, unknownPayee.getPaymentState());
    }

    @Test
    void secondReviewTransferCarriesTheMakerName() {
        PaymentInfo p = Main.payment("company|" + PAYER + "6227000000000003|广州示例物流有限公司|300.00|复核");
        p.setBankBatchSeqId(batch);
        new AuthorityPayImpl().doBiz(new BankPayRequest(List.of(p)));
        new AuthorityQueryPayImpl().doBiz(new BankPayRequest(List.of(p)));
        assertEquals(SUCCESS, p.getPaymentState());
        // The payee goes from 30000.00 to 30300.00.
        assertEquals(new BigDecimal("30300.00"), front.accounts.get("6227000000000003").current);
        // With no maker name in the context, the bank rejects the second-review transfer with
        // E1007 and the payment fails at submission.
        EBContext.getContext().getBankParameters().put("cusoprname", "");
        p.setBankBatchSeqId(batch + "X");
        new AuthorityPayImpl().doBiz(new BankPayRequest(List.of(p)));
        assertEquals(FAIL, p.getPaymentState());
        assertEquals("E1007", p.getBankResponseCode());
    }

    @Test
    void salaryBatchBooksEachItemAndItsPagedQueryGivesEachState() {
        // Two identical 500.00 items to one payee, plus a 200000.00 item the payer cannot cover.
        List<PaymentInfo> infos = salaries(ZS + "500.00|工资", ZS + "500.00|工资", LS + "200000.00|工资");
        new IndividualPayImpl().doBiz(new BankPayRequest(infos));
        assertEquals(SUBMITED, infos.get(2).getPaymentState());
        query(infos);
        assertEquals(List.of(SUCCESS, SUCCESS, FAIL), infos.stream().map(PaymentInfo::getPaymentState).toList());
        assertTrue(infos.get(2).getBankResponseMessage().startsWith("余额不足"));
        // Both identical 500.00 items are booked, taking the payee from 100.00 to 1100.00.
        assertEquals(new BigDecimal("1100.00"), front.accounts.get("6217000000000101").current);
    }

    @Test
    void batchWideStatesWithoutItemRows() {
        List<PaymentInfo> infos = salaries(ZS + "500.00|工资", LS + "300.00|工资");
        // This batch was saved but never submitted, so the first query leaves it UNKNOWN.
        query(infos);
        assertEquals(UNKNOWN, infos.get(0).getPaymentState());
        // With no item rows, status 901 and 200 keep the payments SUBMITED, while 100 and 800 give
        // UNKNOWN; the bank's RDsc becomes the message.
        for (String[] c : new String[][] {{"901", "SUBMITED"}, {"200", "SUBMITED"}, {"100", "UNKNOWN"}, {"800", "UNKNOWN"}}) {
            bankAnswers(c[0]);
            query(infos);
            assertEquals(valueOf(c[1]), infos.get(1).getPaymentState(), c[0]);
        }
        assertEquals("银行待确认", infos.get(1).getBankResponseMessage());
        List<PaymentInfo> one = salaries(ZS + "500.00|工资");
        // Status 700 with no rows marks the payment of a one-item batch SUCCESS.
        bankAnswers("700");
        query(one);
        assertEquals(SUCCESS, one.get(0).getPaymentState());
    }

    @Test
    void itemRowsMatchByPlainOrKdSummaryAndRepeatsAcrossPages() {
        List<PaymentInfo> infos = salaries(ZS + "500.00|工资", ZS + "500.00|工资",
                LS + "300.00|奖金", "6217000000000103|王五|100.00|补贴");
        // Summaries may come back with KD_ and the batch ID appended; rows match payments whether
        // the summary is plain or carries that suffix.
        String kd = "KD_" + infos.get(0).getBankBatchSeqId();
        // Page one answers the first duplicate with code 2 and the bonus with code 3; page two
        // answers the second duplicate with code 3 and the last item with code 2. Identical rows
        // go to the payments in turn, and 300 in a row matches a 300.00 payment.
        bankAnswers("700", new String[] {ZS + "500.00|工资" + kd + "|2|", LS + "300|奖金|3|户名不符"},
                new String[] {ZS + "500.00|工资" + kd + "|3|账户冻结", "6217000000000103|王五|100.00|补贴" + kd + "|2|"});
        query(infos);
        assertEquals(List.of(SUCCESS, FAIL, FAIL, SUCCESS), infos.stream().map(PaymentInfo::getPaymentState).toList());
        assertEquals("账户冻结", infos.get(1).getBankResponseMessage());
        assertEquals("户名不符", infos.get(2).getBankResponseMessage());
        List<PaymentInfo> one = salaries(LS + "300.00|奖金");
        // Code 1 leaves the payment SUBMITED even under status 700.
        bankAnswers("700", new String[] {LS + "300.00|奖金|1|"});
        query(one);
        assertEquals(SUBMITED, one.get(0).getPaymentState());
    }

    @Test
    void underStatus800OnlyFailedRowsAreFinal() {
        List<PaymentInfo> infos = salaries(ZS + "500.00|工资", LS + "300.00|工资");
        // Under 800 a code 3 row becomes FAIL, but a code 2 row stays UNKNOWN rather than SUCCESS.
        bankAnswers("800", new String[] {ZS + "500.00|工资|3|账户冻结", LS + "300.00|工资|2|"});
        query(infos);
        assertEquals(FAIL, infos.get(0).getPaymentState());
        assertEquals(UNKNOWN, infos.get(1).getPaymentState());
    }

    /** Salary payments of one bank batch, saved as the host does. */
    private List<PaymentInfo> salaries(String... payees) {
        List<PaymentInfo> infos = new ArrayList<>();
        // The item count is part of the batch ID, so batches of different sizes in one test never
        // collide, as with the two-item and one-item batches above.
        String id = batch + payees.length;
        for (String payee : payees) {
            PaymentInfo p = Main.payment("individual|" + PAYER + payee);
            p.setBankBatchSeqId(id);
            // Saved as the host would save it, before any query runs.
            PaymentInfoService.getInstance().save(p);
            infos.add(p);
        }
        return infos;
    }

    private static void query(List<PaymentInfo> infos) {
        // A copy of the list is passed, so the caller's list is not changed; the PaymentInfo
        // objects are shared and receive their states.
        new IndividualQueryPayImpl().doBiz(new BankPayRequest(new ArrayList<>(infos)));
    }

    /** P1CLP1055 answers Vchr_St and, per page, rows account|name|amount|summary|code|reason. */
    private void bankAnswers(String vchrSt, String[]... pages) {
        // Replaces the P1CLP1055 handler on this test's front server.
        front.register("P1CLP1055", (header, request, response) -> {
            FrontServer.add(response, "Vchr_St", vchrSt);
            FrontServer.add(response, "RDsc", "银行待确认");
            // With no pages each reply carries the status alone; otherwise the request header's
            // CUR_PAGE, counted from 1, picks the array to return.
            for (String row : pages.length == 0 ? new String[0] : pages[Integer.parseInt(header.getChildTextTrim("CUR_PAGE")) - 1]) {
                Element item = FrontServer.add(response, "INST_GRP", null);
                // The limit of -1 keeps trailing empty fields, so a row ending in | still yields
                // an empty Err_Rsn as its sixth field.
                String[] f = row.split("\\|", -1);
                int i = 0;
                for (String name : List.of("TrdPCt_AccNo", "TrdPCt_Nm", "SRP_TxnAmt", "SCSP_Smy_Dsc", "SCSP_Txn_StCd", "Err_Rsn")) {
                    FrontServer.add(item, name, f[i++]);
                }
            }
            // The reported page count is the number of arrays, or 1 when none are given.
            response.setAttribute("pages", String.valueOf(Math.max(1, pages.length)));
        });
    }
}
