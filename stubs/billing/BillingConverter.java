// Stand-in for the in-app-purchase plug-in's translator: billing results and purchases as channel messages.
package billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingConverter {
    public static Map<String, Object> toMessage(BillingResponse response) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("responseCode", response.responseCode);
        message.put("debugMessage", response.debugMessage);
        return message;
    }

    public static List<Object> toPurchaseMessages(List<?> purchases) {
        return purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
    }
}
