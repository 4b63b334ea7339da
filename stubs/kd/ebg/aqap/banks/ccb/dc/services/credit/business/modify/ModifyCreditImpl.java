package kd.ebg.aqap.banks.ccb.dc.services.credit.business.modify;

import kd.ebg.aqap.banks.ccb.dc.services.credit.business.CreditBusinessStandIn;

/**
 * Stand-in for the other plug-in's modify service of the credit front machine (see the base).
 */
public class ModifyCreditImpl extends CreditBusinessStandIn {
}
