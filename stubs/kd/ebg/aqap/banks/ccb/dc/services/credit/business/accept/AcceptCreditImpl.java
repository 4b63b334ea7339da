package kd.ebg.aqap.banks.ccb.dc.services.credit.business.accept;

import kd.ebg.aqap.banks.ccb.dc.services.credit.business.CreditBusinessStandIn;

/**
 * Stand-in for the other plug-in's accept service of the credit front machine (see the base).
 */
public class AcceptCreditImpl extends CreditBusinessStandIn {
}
