package kd.ebg.aqap.banks.ccb.ccip.services.payment.individual;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/** Not done yet: written by its own issue. */
public abstract class IndividualPayImpl implements IBankService {
}
