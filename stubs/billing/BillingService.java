/*
 * Stand-in for the store's billing service, which is not rebuilt here. It answers that nothing is
 * purchased; only a test's own call to setPurchased makes a product count as owned.
 */
package billing;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingService {
    private static final Set<String> purchased = new HashSet<>();

    public static boolean isPurchased(Context context, String productId) {
        return purchased.contains(productId);
    }

    /**
     * For tests only.
     */
    public static void setPurchased(String productId, boolean owned) {
        if (owned) {
            purchased.add(productId);
        } else {
            purchased.remove(productId);
        }
    }
}
