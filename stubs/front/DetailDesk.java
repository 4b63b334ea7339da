/*
 * Adds a "detail" line reader to FrontServer's data-file parsing and answers two detail queries.
 * Each query lists the account's detail rows whose date lies in the inclusive yyyyMMdd range. Rows
 * that FrontServer.post books are appended to the same list.
 */
package front;

import java.math.BigDecimal;
import java.time.LocalDate;

import front.FrontServer.Account;
import front.FrontServer.DetailRow;

import org.jdom2.Element;

/**
 * Stand-in for the bank's front machine: the detail transactions P1CMSER65 and P1CMSERB4 (caizi
 * only), answered from the account's detail rows: the data file's (TODAY is today) and transfers'.
 */
class DetailDesk {
    static void register(FrontServer front) {
        front.lineReaders.put("detail", f -> {
            DetailRow r = new DetailRow();
            r.date = "TODAY".equals(f[2]) ? LocalDate.now() : LocalDate.parse(f[2], FrontServer.DAY);
            r.serial = f[3];
            r.debit = "D".equals(f[4]) ? new BigDecimal(f[5]) : BigDecimal.ZERO;
            r.credit = new BigDecimal(f[5]).subtract(r.debit);
            r.currency = f[6];
            r.oppAccNo = f[7];
            r.oppAccName = f[8];
            r.summary = f[9];
            r.balance = new BigDecimal(f[10]);
            front.accounts.get(f[1]).details.add(r);
        });
        front.register("P1CMSER65", (header, request, response) -> {
            Account a = front.account(request.getChildTextTrim("AccNo"), false);
            FrontServer.add(response, "AccNo", a.accNo);
            rows(a, request.getChildTextTrim("StDt"), request.getChildTextTrim("EdDt"), response);
        });
        front.register("P1CMSERB4", (header, request, response) -> {
            Account a = front.account(request.getChild("LIST1").getChildTextTrim("AccNo"), true);
            FrontServer.add(response, "TOTAL_REC", rows(a, request.getChildTextTrim("Enqr_StDt"), request.getChildTextTrim("Enqr_CODt"), response));
        });
    }

    private static int rows(Account a, String from, String to, Element response) {
        LocalDate start = LocalDate.parse(from, FrontServer.DAY);
        LocalDate end = LocalDate.parse(to, FrontServer.DAY);
        int count = 0;
        for (DetailRow d : a.details) {
            if (!d.date.isBefore(start) && !d.date.isAfter(end)) {
                Element row = FrontServer.add(response, "LIST1", null);
                FrontServer.add(row, "Txn_Dt", d.date.format(FrontServer.DAY));
                FrontServer.add(row, "CCBS_TxnSrlNo", d.serial);
                FrontServer.add(row, "DHAmt", d.debit);
                FrontServer.add(row, "Cr_HpnAm", d.credit);
                FrontServer.add(row, "CcyCd", d.currency);
                FrontServer.add(row, "CntrPrt_AccNo", d.oppAccNo);
                FrontServer.add(row, "CntrPrt_Acc_Nm", d.oppAccName);
                FrontServer.add(row, "Smy_Dsc", d.summary);
                FrontServer.add(row, "AcBa", d.balance);
                count++;
            }
        }
        return count;
    }
}
