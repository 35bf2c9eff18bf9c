package picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.filepicker.FileResponse;
import app.filepicker.FileSelectorError;
import app.filepicker.PickerApi;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.io.InputStream;

/** Answers the open-file call through the attached activity's system document picker. */
public final class PickerHandler implements PickerApi {

    private final int requestCode;
    public ActivityPluginBinding activityBinding;

    public PickerHandler(final int requestCode, final ActivityPluginBinding activityBinding) {
        this.requestCode = requestCode;
        this.activityBinding = activityBinding;
    }

    @Override
    public void openFile(final MethodChannel.Result result) {
        final ActivityPluginBinding binding = activityBinding;
        binding.addActivityResultListener(new PluginRegistry.ActivityResultListener() {
            @Override
            public boolean onActivityResult(final int code, final int resultCode, final Intent data) {
                if (code != requestCode) return false;
                binding.removeActivityResultListener(this);
                result.success(resultCode == Activity.RESULT_OK && data != null
                    ? read(binding.getActivity().getContentResolver(), data.getData())
                    : null);
                return true;
            }
        });
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*");
        binding.getActivity().startActivityForResult(intent, requestCode);
    }

    private static FileResponse read(final ContentResolver resolver, final Uri uri) {
        final String name;
        final long size;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
        }
        byte[] bytes = null;
        FileSelectorError error = null;
        try (InputStream in = resolver.openInputStream(uri)) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            error = new FileSelectorError(e.toString());
        }
        return new FileResponse(uri.toString(), resolver.getType(uri), name, size, bytes, error);
    }
}
