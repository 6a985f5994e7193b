// Stand-in for a type of the Five ad SDK (package renamed in this tree) that the model classes beside it name; only what they use.
package com.elvovia.ad.internal.ad;

public class AdImage {
}
