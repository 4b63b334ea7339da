package kd.ebg.aqap.business.credit.queryCredit.atomic;

import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Host-platform stand-in: a credit notice query service.
 */
public interface ICreditDetail extends IBankService<BankQueryCreditDetailRequest, BankQueryCreditDetailResponse> {
}
