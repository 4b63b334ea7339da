package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

/**
 * Host-platform stand-in: a balance request: the header account and currency, the accounts of a
 * batch, the dates of a history query.
 */
@Data
public class BankBalanceRequest {
    private Header header = new Header();
    private List<BankAcnt> bankAcntList;
    private String bankCurrency;
    private LocalDate startDate;
    private LocalDate endDate;

    @Data
    public static class Header {
        private BankAcnt acnt;
        private String bankCurrency;
    }
}
