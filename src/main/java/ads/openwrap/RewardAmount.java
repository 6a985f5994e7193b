package ads.openwrap;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A class encapsulating reward information associated with Rewarded Ad object.
 */
public class RewardAmount {

    /**
     * Currency type associated with rewarded ad.
     */
    @NonNull
    public final String currencyType;

    /**
     * Reward amount associated with rewarded ad.
     */
    public final int amount;

    /**
     * Public constructor for {@link RewardAmount}
     *
     * @param currencyType Currency type associated with rewarded ad.
     * @param amount       Currency amount associated with rewarded ad.
     */
    public RewardAmount(@NonNull String currencyType, int amount) {
        this.currencyType = currencyType;
        this.amount = amount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class match, not instanceof, so a subclass instance never equals a RewardAmount
        // and equals stays symmetric.
        if (obj == null || RewardAmount.class != obj.getClass()) return false;

        RewardAmount reward = (RewardAmount) obj;
        return amount == reward.amount && currencyType.equals(reward.currencyType);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal rewards share a hash code.
        return Objects.hash(currencyType, amount);
    }

    @NonNull
    @Override
    public String toString() {
        return "POBReward{" +
                "currencyType='" + currencyType + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
