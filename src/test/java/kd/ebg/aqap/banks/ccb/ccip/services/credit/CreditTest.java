/*
 * Checks the letter-of-credit services. The pretreat classes must route each request to the
 * expected implementation and package key. Each implementation must answer with a message that
 * ends in UNDER, which shows the call ran under the credit login and its version. The last test
 * checks that changeExcontext refuses an empty credit login setting.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.payment.PaymentCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.downloadFile.DownloadFileImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractOpenCreditPretreatImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.IOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.atomic.AbstractCreditQueryPretreatImpl;
import kd.ebg.aqap.business.credit.queryCredit.atomic.ICreditDetail;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.AbstractCreditReceivedPretreatImpl;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceived;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.file.bank.BankDownLoadFileRequest;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.conf.HostSettings;
import org.junit.jupiter.api.Test;
import start.FrontTestBase;
import start.Main;

/** Letters of credit: each service runs under the credit login ccbdc1 and version CCB_DC. */
class CreditTest extends FrontTestBase {
    /**
     * The leading space lets this be appended directly to each service's own part of the expected
     * message.
     */
    private static final String UNDER = " ccbdc1 CCB_DC";

    @Test
    void businessRoutedAndResultQueried() throws Exception {
        OpenCreditDetail detail = new OpenCreditDetail();
        detail.setOperation("payment");
        detail.setBankDetailSeqId("D1");
        AbstractOpenCreditPretreatImpl pretreat = Main.service(AbstractOpenCreditPretreatImpl.class);
        // A payment-type detail is packaged by its bank detail sequence ID, so details with
        // different IDs never share a package.
        assertEquals("D1", pretreat.getPackageKey(detail));
        assertEquals(PaymentCreditImpl.class.getName(), pretreat.getImplClass(detail));
        IOpenCredit impl = new PaymentCreditImpl();
        BankOpenCreditDetailRequest request = new BankOpenCreditDetailRequest();
        request.setDetails(List.of(detail));
        OpenCreditDetail done = impl.doBiz(request).getDetails().get(0);
        assertEquals("SUCCESS PaymentCreditImpl" + UNDER, done.getState() + " " + done.getMessage());
        Main.setContext();
        // defaultQueryClass names the query implementation paired with this payment one. It is
        // built through its no-argument constructor and run on the same request, and the query's
        // message is then read from the original detail object.
        impl.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(request);
        assertEquals("QueryOpenCreditImpl" + UNDER, detail.getMessage());
    }

    @Test
    void noticeQueryRoutedThroughItsPretreat() throws Exception {
        BankQueryCreditDetailRequest request = new BankQueryCreditDetailRequest();
        request.setDetails(List.of(new Credit()));
        // This getImplClass takes no argument, so the route depends on the pretreat alone. The
        // class it names must have a no-argument constructor to be created below.
        String route = Main.service(AbstractCreditQueryPretreatImpl.class).getImplClass();
        ICreditDetail impl = (ICreditDetail) Class.forName(route).getDeclaredConstructor().newInstance();
        assertEquals("notice query" + UNDER, impl.doBiz(request).getDetails().get(0).getMessage());
    }

    @Test
    void receivedQueryRoutedThroughItsPretreat() throws Exception {
        BankQueryCreditReceivedDetailRequest request = new BankQueryCreditReceivedDetailRequest();
        request.setDetails(List.of(new CreditReceived()));
        // Same pattern as the notice query, through the received-credit pretreat and interface.
        String route = Main.service(AbstractCreditReceivedPretreatImpl.class).getImplClass();
        ICreditReceived impl = (ICreditReceived) Class.forName(route).getDeclaredConstructor().newInstance();
        assertEquals("received query" + UNDER, impl.doBiz(request).getDetails().get(0).getMessage());
    }

    @Test
    void download() {
        BankDownLoadFileRequest request = new BankDownLoadFileRequest();
        request.setDetails(List.of(new DownloadFileDetail()));
        // The download service is called directly, with no pretreat routing.
        assertEquals("download" + UNDER, new DownloadFileImpl().doBiz(request).getDetails().get(0).getMessage());
    }

    @Test
    void emptyCreditLoginFails() {
        // Blanks the credit login ID on the host and reloads the parameters so the current context
        // sees the change.
        HostSettings.set("login.ccb1.credit_bank_login_id", "");
        EBContext.initParameter();
        try {
            // changeExcontext must fail before switching anything; the next assertion checks that
            // the context still holds the ordinary login ccb1.
            EBServiceException e = assertThrows(EBServiceException.class, CreditUtil::changeExcontext);
            assertEquals("信用证前置机编号参数为空，无法处理信用证业务", e.getMessage());
            assertEquals("ccb1", EBContext.getContext().getBankLoginID());
        } finally {
            // Puts the credit login back even when an assertion above fails.
            HostSettings.set("login.ccb1.credit_bank_login_id", "ccbdc1");
        }
    }
}
