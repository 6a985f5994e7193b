/*
 * Marker type held by the game download listeners; both of them cast it to
 * GameActHelper.GameActHelperCallback.
 */
package gameresponse;

public interface GameActCallback {
}
