package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.common.AbstractImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

/**
 * Host-platform stand-in: the base of the payment status queries; the host queries at most
 * getBatchSize() payments in one request.
 */
public abstract class AbstractQueryPayImpl extends AbstractImpl<BankPayRequest, EBBankPayResponse> {
    public abstract int getBatchSize();
}
