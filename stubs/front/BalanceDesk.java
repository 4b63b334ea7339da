/*
 * Answers four balance transactions from the accounts loaded by FrontServer. Each handler looks up
 * the account through front.account, which P1CMSER37 and P1CMSERC4 restrict to caizi accounts, and
 * adds the fields to the response. The two history queries keep only the history entries whose
 * date lies within the request's yyyyMMdd start and end, both ends included.
 */
package front;

import java.time.LocalDate;
import java.util.Map;

import front.FrontServer.Account;

import org.jdom2.Element;

/**
 * Stand-in for the bank's front machine: the balance transactions, answered from the accounts.
 */
class BalanceDesk {
    static void register(FrontServer front) {
        front.register("P1CMSER18", (header, request, response) -> {
            int count = 0;
            for (Element item : request.getChildren("LIST1")) {
                Account a = front.account(item.getChildTextTrim("Cash_Cst_AccNo"), false);
                Element row = FrontServer.add(response, "LIST1", null);
                FrontServer.add(row, "Cash_Cst_AccNo", a.accNo);
                FrontServer.add(row, "CcyCd", a.currency);
                FrontServer.add(row, "Acc_Avl_Bal", a.available);
                FrontServer.add(row, "YstdBl", a.yesterday);
                FrontServer.add(row, "InfRpt_AcBa", a.infRpt);
                FrontServer.add(row, "Frz_Amt", a.frozen);
                FrontServer.add(row, "Od_Amt", "0.00");
                count++;
            }
            FrontServer.add(response, "Rvl_Rcrd_Num", count);
        });
        front.register("P1CMSER37", (header, request, response) -> {
            Account a = front.account(request.getChildTextTrim("Cash_Cst_AccNo"), true);
            FrontServer.add(response, "Cash_Cst_AccNo", a.accNo);
            FrontServer.add(response, "CcyCd", a.currency);
            FrontServer.add(response, "Acc_Avl_Bal", a.available);
            FrontServer.add(response, "CshPl_Bal", a.current);
            FrontServer.add(response, "Od_Amt", "0.00");
        });
        front.register("P1CMSERA6", (header, request, response) -> {
            Account a = front.account(request.getChildTextTrim("AccNo"), false);
            FrontServer.add(response, "AccNo", a.accNo);
            FrontServer.add(response, "CcyCd", a.currency);
            for (Map.Entry<LocalDate, java.math.BigDecimal[]> day : days(a, request.getChildTextTrim("StDt"), request.getChildTextTrim("EdDt"))) {
                Element row = FrontServer.add(response, "LIST1", null);
                FrontServer.add(row, "Txn_Dt", day.getKey().format(FrontServer.DAY));
                FrontServer.add(row, "Bal", day.getValue()[0]);
            }
        });
        front.register("P1CMSERC4", (header, request, response) -> {
            Account a = front.account(request.getChild("LIST1").getChildTextTrim("AccNo"), true);
            int count = 0;
            for (Map.Entry<LocalDate, java.math.BigDecimal[]> day : days(a, request.getChildTextTrim("Enqr_StDt"), request.getChildTextTrim("Enqr_CODt"))) {
                Element row = FrontServer.add(response, "LIST1", null);
                FrontServer.add(row, "Txn_Dt", day.getKey().format(FrontServer.DAY));
                FrontServer.add(row, "AccNo", a.accNo);
                FrontServer.add(row, "Avl_Bal", day.getValue()[1]);
                FrontServer.add(row, "CshPl_Bal", day.getValue()[0]);
                count++;
            }
            FrontServer.add(response, "TOTAL_REC", count);
        });
    }

    private static Iterable<Map.Entry<LocalDate, java.math.BigDecimal[]>> days(Account a, String from, String to) {
        LocalDate start = LocalDate.parse(from, FrontServer.DAY);
        LocalDate end = LocalDate.parse(to, FrontServer.DAY);
        return a.history.entrySet().stream().filter(e -> !e.getKey().isBefore(start) && !e.getKey().isAfter(end)).toList();
    }
}
