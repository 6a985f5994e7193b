package com.common.route.eligibleage;

/**
 * Given to EligibleAgeProvider.showEligibleAgeAlert; told when the alert goes away.
 */
public interface OnEligibleDismissListener {
}
