package pay;

import com.common.route.pay.PayProvider;

/**
 * The pay module's route entry, registered by UserApp. The route declares no members.
 */
public class PayProviderImpl implements PayProvider {
}
