package app.filepicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.askais.support.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import picker.PickerHandler;

@RunWith(RobolectricTestRunner.class)
public class FilePickerPluginTest {

    /** Serves the cache folder's files as documents, the way a documents provider does. */
    public static class Docs extends ContentProvider {
        static File file(Uri uri) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment());
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {file(u).getName(), file(u).length()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return uri.getPath().endsWith(".csv") ? "text/csv" : "application/octet-stream"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static final Uri CSV = Uri.parse("content://docs/notes.csv");
    private static final Uri BIN = Uri.parse("content://docs/blob.bin");
    private static final byte[] CSV_BYTES = "name,bytes\nnotes,31\nblob,70001\n".getBytes();
    private static final byte[] BIN_BYTES = new byte[70_001];
    private MainActivity activity;
    private FilePickerPlugin plugin;

    @Before
    public void attach() throws Exception {
        new Random(7).nextBytes(BIN_BYTES);
        Files.write(Docs.file(CSV).toPath(), CSV_BYTES);
        Files.write(Docs.file(BIN).toPath(), BIN_BYTES);
        Robolectric.setupContentProvider(Docs.class, "docs");
        // The app's start attaches the plug-in to its engine and to itself.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugin = activity.filePicker;
    }

    /** Sends the open-file call, then hands the picker's result back to the activity. */
    private Object pick(int resultCode, Intent data) {
        Object[] answer = {"unanswered"};
        activity.getFlutterEngine().getDartExecutor().send(PickerApi.Companion.OPEN_FILE_CHANNEL, new MethodCall("openFile", null),
            new MethodChannel.Result() {
                public void success(Object result) { answer[0] = result; }
                public void error(String code, String message, Object details) { fail(code); }
                public void notImplemented() { fail(); }
            });
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.getAction());
        shadowOf(activity).receiveResult(started, resultCode, data);
        return answer[0];
    }

    @Test
    public void pickAnswersEachDocumentAndCancelAnswersNull() {
        assertEquals(31, CSV_BYTES.length);
        assertEquals(new FileResponse(CSV.toString(), "text/csv", "notes.csv", 31, CSV_BYTES, null),
            pick(Activity.RESULT_OK, new Intent().setData(CSV)));
        assertEquals(new FileResponse(BIN.toString(), "application/octet-stream", "blob.bin", 70_001, BIN_BYTES, null),
            pick(Activity.RESULT_OK, new Intent().setData(BIN)));
        assertNull(pick(Activity.RESULT_CANCELED, null));
    }

    @Test
    public void unreadableDocumentAnswersItsError() {
        Docs.file(CSV).delete();
        FileResponse response = (FileResponse) pick(Activity.RESULT_OK, new Intent().setData(CSV));
        assertNull(response.bytes);
        assertNotNull(response.error);
    }

    @Test
    public void reattachReusesTheHandlerAndFreshAttachMakesANewOne() {
        PickerHandler handler = plugin.handler;
        plugin.onDetachedFromActivityForConfigChanges();
        assertNull(handler.activityBinding);
        plugin.onReattachedToActivityForConfigChanges(activity.getActivityBinding());
        assertSame(handler, plugin.handler);
        assertArrayEquals(BIN_BYTES, ((FileResponse) pick(Activity.RESULT_OK, new Intent().setData(BIN))).bytes);

        plugin.onDetachedFromActivity();
        plugin.onAttachedToActivity(activity.getActivityBinding());
        assertNotSame(handler, plugin.handler);
        assertNull(handler.activityBinding);
        assertArrayEquals(CSV_BYTES, ((FileResponse) pick(Activity.RESULT_OK, new Intent().setData(CSV))).bytes);
    }

    @Test
    public void responsesCompareByContentAndPrintTheirFields() {
        FileResponse a = new FileResponse("p", "m", "n", 2, new byte[] {1, 2}, null);
        FileResponse b = new FileResponse("p", "m", "n", 2, new byte[] {1, 2}, null);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new FileResponse("p", "m", "n", 2, new byte[] {1, 3}, null));
        assertNotEquals(a, new FileResponse("p", "m", "n", 2, new byte[] {1, 2}, new FileSelectorError("x")));
        assertEquals("FileResponse(path=p, mimeType=m, name=n, size=2, bytes=[1, 2], fileSelectorNativeException=null)", a.toString());
        assertThrows(NullPointerException.class, () -> new FileResponse(null, "m", "n", 2, null, null));
    }

    @Test
    public void valueSupplierGivesEachKindsValue() {
        assertEquals(new PickerStrategy(0), new ValueSupplier(0).invoke());
        assertEquals(33554432, new ValueSupplier(1).invoke());
        assertEquals(new ValueSupplier(3).invoke(), new ValueSupplier(4).invoke());
        assertNotEquals(new ValueSupplier(4).invoke(), new ValueSupplier(6).invoke());
        assertTrue((Integer) new ValueSupplier(5).invoke() >= 65536);
        assertEquals(new PickerStrategy(5), new ValueSupplier(-1).invoke());
    }
}
