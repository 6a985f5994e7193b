// Stand-in for a model type of the NetMarvel ad SDK (internals renamed into package ads.network; the SDK is not
// served and this part of it is not in the tree). AdData only holds it as a Serializable field.
package ads.network;

import java.io.Serializable;

public final class AdSlot implements Serializable {
}
