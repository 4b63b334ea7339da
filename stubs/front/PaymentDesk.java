package front;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import front.FrontServer.Account;
import front.FrontServer.BankError;

import org.jdom2.Element;

/**
 * Stand-in for the bank's front machine: the payment transactions. A transfer (P1CMSET35, with
 * second review P1CMSETB0) and a salary batch (P1CLP1051) are booked at once, item by item; an item
 * fails (code 3, with the reason) for an unknown payee account or too little money, else succeeds
 * (code 2). The status queries (P1CMSER35, P1CMSERB0, P1CLP1055) answer with the stored outcome by
 * Txn_SN, the salary one two rows a page, with batch status 700 where a row was booked, else 800.
 */
class PaymentDesk {
    static final int PAGE_ROWS = 2;

    static void register(FrontServer front) {
        // Rows of each Txn_SN: payee account, name, amount, summary, status code, reason.
        Map<String, List<String[]>> outcomes = new HashMap<>();
        FrontServer.Handler transfer = (header, request, response) -> {
            if ("P1CMSETB0".equals(header.getChildTextTrim("SYS_TX_CODE"))) {
                need(request, "TDP_Nm");
            }
            outcomes.put(need(request, "Txn_SN"), List.<String[]>of(book(front, front.account(request.getChildTextTrim("Pay_AccNo"), false),
                    request.getChildTextTrim("RcvPy_AccNo"), request.getChildTextTrim("RcvPy_AccNm"),
                    request.getChildTextTrim("TxnAmt"), request.getChildTextTrim("Smy_Dsc"))));
        };
        front.register("P1CMSET35", transfer);
        front.register("P1CMSETB0", transfer);
        FrontServer.Handler transferQuery = (header, request, response) -> {
            String[] row = outcome(outcomes, request).get(0);
            FrontServer.add(response, "Txn_StCd", row[4]);
            FrontServer.add(response, "Err_Rsn", row[5]);
        };
        front.register("P1CMSER35", transferQuery);
        front.register("P1CMSERB0", transferQuery);
        front.register("P1CLP1051", (header, request, response) -> {
            String sn = need(request, "Txn_SN");
            need(request, "Entrst_Prj_ID");
            Account payer = front.account(request.getChildTextTrim("Pay_AccNo"), false);
            List<String[]> rows = new ArrayList<>();
            for (Element item : request.getChildren("INST_GRP")) {
                rows.add(book(front, payer, item.getChildTextTrim("TrdPCt_AccNo"), item.getChildTextTrim("TrdPCt_Nm"),
                        item.getChildTextTrim("SRP_TxnAmt"), item.getChildTextTrim("SCSP_Smy_Dsc")));
            }
            outcomes.put(sn, rows);
        });
        front.register("P1CLP1055", (header, request, response) -> {
            List<String[]> rows = outcome(outcomes, request);
            int from = (Integer.parseInt(header.getChildTextTrim("CUR_PAGE")) - 1) * PAGE_ROWS;
            FrontServer.add(response, "Vchr_St", rows.stream().anyMatch(row -> "2".equals(row[4])) ? "700" : "800");
            for (String[] row : rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_ROWS, rows.size()))) {
                Element item = FrontServer.add(response, "INST_GRP", null);
                FrontServer.add(item, "TrdPCt_AccNo", row[0]);
                FrontServer.add(item, "TrdPCt_Nm", row[1]);
                FrontServer.add(item, "SRP_TxnAmt", row[2]);
                FrontServer.add(item, "SCSP_Smy_Dsc", row[3]);
                FrontServer.add(item, "SCSP_Txn_StCd", row[4]);
                FrontServer.add(item, "Err_Rsn", row[5]);
            }
            response.setAttribute("pages", String.valueOf(Math.max(1, (rows.size() + PAGE_ROWS - 1) / PAGE_ROWS)));
        });
    }

    /** Moves the amount from the payer to the payee: the item's row, code 2, or 3 with the reason. */
    private static String[] book(FrontServer front, Account payer, String accNo, String name, String amount, String summary) {
        String[] row = {accNo, name, amount, summary, "2", ""};
        try {
            Account payee = front.account(accNo, false);
            front.post(payer, new BigDecimal(amount).negate(), accNo, name, summary);
            front.post(payee, new BigDecimal(amount), payer.accNo, payer.name, summary);
        } catch (BankError e) {
            row[4] = "3";
            row[5] = e.getMessage();
        }
        return row;
    }

    private static List<String[]> outcome(Map<String, List<String[]>> outcomes, Element request) throws BankError {
        List<String[]> rows = outcomes.get(request.getChildTextTrim("Txn_SN"));
        if (rows == null) {
            throw new BankError("E1004", "交易不存在：" + request.getChildTextTrim("Txn_SN"));
        }
        return rows;
    }

    /** A field the bank requires, or its error for an empty one. */
    private static String need(Element request, String field) throws BankError {
        String value = request.getChildTextTrim(field);
        if (value == null || value.isEmpty()) {
            throw new BankError("E1007", "必输字段为空：" + field);
        }
        return value;
    }
}
