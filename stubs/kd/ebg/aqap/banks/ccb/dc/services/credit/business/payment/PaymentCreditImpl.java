package kd.ebg.aqap.banks.ccb.dc.services.credit.business.payment;

import kd.ebg.aqap.banks.ccb.dc.services.credit.business.CreditBusinessStandIn;

/**
 * Stand-in for the other plug-in's payment service of the credit front machine (see the base).
 */
public class PaymentCreditImpl extends CreditBusinessStandIn {
}
