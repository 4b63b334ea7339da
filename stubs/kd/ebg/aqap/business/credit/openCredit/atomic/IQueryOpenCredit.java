package kd.ebg.aqap.business.credit.openCredit.atomic;

import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Host-platform stand-in: the result query of letter-of-credit business.
 */
public interface IQueryOpenCredit extends IBankService<BankOpenCreditDetailRequest, BankOpenCreditDetailResponse> {
}
