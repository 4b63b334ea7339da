package kd.ebg.aqap.banks.ccb.dc.services.credit.business.refusePayment;

import kd.ebg.aqap.banks.ccb.dc.services.credit.business.CreditBusinessStandIn;

/**
 * Stand-in for the other plug-in's refuse service of the credit front machine (see the base).
 */
public class RefuseCreditImpl extends CreditBusinessStandIn {
}
