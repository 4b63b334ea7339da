package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.common.AbstractImpl;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * Host-platform stand-in: the base of the balance services, with setters from the bank's text.
 */
public abstract class AbstractBalanceImpl extends AbstractImpl<BankBalanceRequest, EBBankBalanceResponse> {
    public void setCurrentBalance(BalanceInfo info, String value) {
        info.setCurrentBalance(StringUtils.isEmpty(value) ? null : new BigDecimal(value));
    }

    public void setAvailableBalance(BalanceInfo info, String value) {
        info.setAvailableBalance(StringUtils.isEmpty(value) ? null : new BigDecimal(value));
    }

    public void setBalanceDateTime(BalanceInfo info, String value, DateTimeFormatter format) {
        info.setBalanceDateTime(LocalDateTime.parse(value, format));
    }

    /** Sets the requested account whose number is the one returned; fails for any other. */
    public void setBankAcnt(BalanceInfo info, List<BankAcnt> acnts, String accNo) {
        for (BankAcnt acnt : acnts) {
            if (acnt.getAccNo().equals(accNo)) {
                info.setBankAcnt(acnt);
                return;
            }
        }
        throw EBExceiptionUtil.serviceException("returned account " + accNo + " was not requested");
    }

    public void setBankCurrency(BalanceInfo info, String currency) {
        info.setBankCurrency(currency);
    }

    /** The returned currency where the bank gives one, else the requested one. */
    public void setBankCurrency(BalanceInfo info, String requestCurrency, String responseCurrency) {
        info.setBankCurrency(StringUtils.isEmpty(responseCurrency) ? requestCurrency : responseCurrency);
    }
}
