// Stand-in for the Bigo Ads SDK consent kinds.
package sg.bigo.ads;

public enum ConsentOptions {
    GDPR
}
