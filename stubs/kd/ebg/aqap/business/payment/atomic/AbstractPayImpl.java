package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.common.AbstractImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

/**
 * Host-platform stand-in: the base of the payment services; the host sends at most getBatchSize()
 * payments of one package in a request and asks defaultQueryClass() for their states.
 */
public abstract class AbstractPayImpl extends AbstractImpl<BankPayRequest, EBBankPayResponse> {
    public abstract int getBatchSize();

    public abstract Class<? extends AbstractQueryPayImpl> defaultQueryClass();
}
