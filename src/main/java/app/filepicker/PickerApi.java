package app.filepicker;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/** The plug-in's platform API: each call has its own channel, as Pigeon lays them out. */
public interface PickerApi {

    /** Lets the user pick a document; answers its FileResponse, or null when the pick is cancelled. */
    void openFile(MethodChannel.Result result);

    final class Companion {
        public static final String OPEN_FILE_CHANNEL =
            "dev.flutter.pigeon.file_selector_android.FileSelectorApi.openFile";

        /** Registers api's open-file call on messenger. */
        public static void setUp(final BinaryMessenger messenger, final PickerApi api) {
            new MethodChannel(messenger, OPEN_FILE_CHANNEL).setMethodCallHandler((call, result) -> api.openFile(result));
        }
    }
}
