package kd.ebg.aqap.business.curandfixed.atomic;

import kd.ebg.aqap.business.common.AbstractImpl;
import kd.ebg.aqap.business.curandfixed.bank.BankCurAndFixedRequest;
import kd.ebg.aqap.business.curandfixed.bank.EBBankCurAndFixedResponse;

/**
 * Host-platform stand-in: the base of the deposit services and of their query.
 */
public abstract class AbstractCurAndFixedImpl extends AbstractImpl<BankCurAndFixedRequest, EBBankCurAndFixedResponse> {
}
