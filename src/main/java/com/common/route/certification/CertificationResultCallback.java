package com.common.route.certification;

public interface CertificationResultCallback {
    /**
     * Result of a real-name certification check: whether certification is needed, and a second
     * flag the provider sets.
     */
    void onResult(boolean needCheckCertification, boolean isTimeOneToTen);
}
