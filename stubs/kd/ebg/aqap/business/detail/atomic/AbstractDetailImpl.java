package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.common.AbstractImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

/**
 * Host-platform stand-in: the base of the detail services.
 */
public abstract class AbstractDetailImpl extends AbstractImpl<BankDetailRequest, EBBankDetailResponse> {
}
