// Stand-in for the in-app-purchase plug-in's generated callback API: its messenger and its lazily made codec.
package purchases;

import channels.MessageCodec;
import io.flutter.plugin.common.BinaryMessenger;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PurchaseCallbackApi {
    public static final Lazy<MessageCodec> codec = LazyKt.lazy(MessageCodec::new);

    public final BinaryMessenger messenger;

    public PurchaseCallbackApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
