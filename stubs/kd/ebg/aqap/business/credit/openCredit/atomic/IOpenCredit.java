package kd.ebg.aqap.business.credit.openCredit.atomic;

import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Host-platform stand-in: a letter-of-credit business service; defaultQueryClass names the service that queries its result.
 */
public interface IOpenCredit extends IBankService<BankOpenCreditDetailRequest, BankOpenCreditDetailResponse> {
    Class<? extends IQueryOpenCredit> defaultQueryClass();
}
