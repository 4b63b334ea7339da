package kd.ebg.aqap.business.credit.queryCreditReceived.atomic;

import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Host-platform stand-in: a received-credit query service.
 */
public interface ICreditReceived extends IBankService<BankQueryCreditReceivedDetailRequest, BankQueryCreditReceivedDetailResponse> {
}
