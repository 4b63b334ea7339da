package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.cur2notice;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/** Not done yet: written by its own issue. */
public abstract class CurAndFixedImpl implements IBankService {
}
