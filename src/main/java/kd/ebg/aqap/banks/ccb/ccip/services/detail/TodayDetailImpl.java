package kd.ebg.aqap.banks.ccb.ccip.services.detail;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/** Not done yet: written by its own issue. */
public abstract class TodayDetailImpl implements IBankService {
}
