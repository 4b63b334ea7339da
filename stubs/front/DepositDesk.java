/*
 * Keeps deposits, withdrawal notices and outcomes in maps captured by the handlers registered with
 * FrontServer. Opening posts the amount out of the current account under a new serial-based
 * number; closing removes the deposit and posts the amount back, and a notice deposit closes only
 * after its notice is removed. Each booking's success, or its BankError, is stored under Txn_Dt
 * plus Req_SN, which P1CMSER67 reads back through Txn_Dt plus Orig_Req_SN.
 */
package front;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import front.FrontServer.Account;
import front.FrontServer.BankError;
import front.FrontServer.Handler;

import org.jdom2.Element;

/**
 * Stand-in for the bank's front machine: the deposit transactions. It keeps fixed and notice
 * deposits of the accounts, moves money between the current account and a deposit, keeps
 * withdrawal notices, and records each conversion's outcome by date and request serial for the
 * query.
 */
class DepositDesk {
    record Deposit(String accNo, BigDecimal amount, boolean notice) {
    }

    static void register(FrontServer front) {
        Map<String, Deposit> deposits = new HashMap<>();
        Set<String> notices = new HashSet<>();
        Map<String, String[]> outcomes = new HashMap<>();
        front.register("P1CMSET61", recorded(outcomes, (h, rq, rs) -> open(front, deposits, rq, rs, false)));
        front.register("P1CMSET63", recorded(outcomes, (h, rq, rs) -> open(front, deposits, rq, rs, true)));
        front.register("P1CMSET62", recorded(outcomes, (h, rq, rs) -> close(front, deposits, find(front, deposits, rq, rs, false))));
        front.register("P1CMSET64", recorded(outcomes, (h, rq, rs) -> close(front, deposits, noticed(notices, find(front, deposits, rq, rs, true)))));
        front.register("P1CMSET65", recorded(outcomes, (h, rq, rs) -> notices.add(find(front, deposits, rq, rs, true))));
        front.register("P1CMSET66", recorded(outcomes, (h, rq, rs) -> noticed(notices, find(front, deposits, rq, rs, true))));
        front.register("P1CMSER67", (h, rq, rs) -> {
            String[] o = outcomes.get(rq.getChildTextTrim("Txn_Dt") + rq.getChildTextTrim("Orig_Req_SN"));
            if (o == null) {
                throw new BankError("E2003", "原交易不存在：" + rq.getChildTextTrim("Orig_Req_SN"));
            }
            FrontServer.add(rs, "Txn_Stcd", o[0]);
            FrontServer.add(rs, "Txn_Rslt_Dsc", o[1]);
            FrontServer.add(rs, "Dep_AccNo", o[2]);
            FrontServer.add(rs, "TxnAmt", o[3]);
        });
    }

    /** Records the handler's outcome under the request's date and serial, failure included. */
    private static Handler recorded(Map<String, String[]> outcomes, Handler handler) {
        return (h, rq, rs) -> {
            String key = rq.getChildTextTrim("Txn_Dt") + rq.getChildTextTrim("Req_SN");
            try {
                handler.handle(h, rq, rs);
                outcomes.put(key, new String[] {"00", "成功", rs.getChildText("Dep_AccNo"), rs.getChildText("TxnAmt")});
            } catch (BankError e) {
                outcomes.put(key, new String[] {"01", e.code + " " + e.getMessage(), null, null});
                throw e;
            }
        };
    }

    private static void open(FrontServer front, Map<String, Deposit> deposits, Element rq, Element rs, boolean notice) throws BankError {
        Account a = front.account(rq.getChildTextTrim("AccNo"), false);
        BigDecimal amount = new BigDecimal(rq.getChildTextTrim("TxnAmt"));
        String no = front.nextId(notice ? "N" : "D");
        front.post(a, amount.negate(), no, a.name, notice ? "活期转通知存款" : "活期转定期");
        deposits.put(no, new Deposit(a.accNo, amount, notice));
        FrontServer.add(rs, "Dep_AccNo", no);
        FrontServer.add(rs, "TxnAmt", amount);
    }

    /** The deposit number asked, of the account and kind asked, written into the answer. */
    private static String find(FrontServer front, Map<String, Deposit> deposits, Element rq, Element rs, boolean notice) throws BankError {
        Account a = front.account(rq.getChildTextTrim("AccNo"), false);
        String no = rq.getChildTextTrim("Dep_AccNo");
        Deposit d = deposits.get(no);
        if (d == null || d.notice() != notice || !d.accNo().equals(a.accNo)) {
            throw new BankError("E2001", "存款账号不存在：" + no);
        }
        FrontServer.add(rs, "Dep_AccNo", no);
        FrontServer.add(rs, "TxnAmt", d.amount());
        return no;
    }

    /** Takes the deposit's withdrawal notice away, or the bank's error where there is none. */
    private static String noticed(Set<String> notices, String no) throws BankError {
        if (!notices.remove(no)) {
            throw new BankError("E2002", "未办理支取通知：" + no);
        }
        return no;
    }

    private static void close(FrontServer front, Map<String, Deposit> deposits, String no) throws BankError {
        Deposit d = deposits.remove(no);
        Account a = front.account(d.accNo(), false);
        front.post(a, d.amount(), no, a.name, d.notice() ? "通知存款转活期" : "定期转活期");
    }
}
