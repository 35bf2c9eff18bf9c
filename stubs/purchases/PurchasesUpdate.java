// Stand-in for the in-app-purchase plug-in's purchases-update message: the billing result and the purchases.
package purchases;

import java.util.List;
import java.util.Map;

public final class PurchasesUpdate {
    public final Map<String, Object> billingResult;
    public final List<Object> purchases;

    public PurchasesUpdate(Map<String, Object> billingResult, List<Object> purchases) {
        this.billingResult = billingResult;
        this.purchases = purchases;
    }
}
