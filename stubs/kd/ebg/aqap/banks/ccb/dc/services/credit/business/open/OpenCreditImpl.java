package kd.ebg.aqap.banks.ccb.dc.services.credit.business.open;

import kd.ebg.aqap.banks.ccb.dc.services.credit.business.CreditBusinessStandIn;

/**
 * Stand-in for the other plug-in's open service of the credit front machine (see the base).
 */
public class OpenCreditImpl extends CreditBusinessStandIn {
}
