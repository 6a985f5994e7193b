package com.pay;

/**
 * The payment constants, read by name through AnnotationReflector.getPayConstantString; this build
 * declares none, so every lookup gives the caller's default.
 */
public class PayConstant {
}
