/*
 * Holds the result of one file pick: path, MIME type, name, size, optional bytes and an error. It
 * provides equals, hashCode and toString over all six fields.
 */
package app.filepicker;

import app.util.Checks;

import values.Values;

import java.util.Arrays;

public final class FileResponse {

    public final String path;
    public final String mimeType;
    public final String name;
    public final long size;
    public final byte[] bytes;
    public final FileSelectorError error;

    public FileResponse(
        final String path,
        final String mimeType,
        final String name,
        final long size,
        final byte[] bytes,
        final FileSelectorError error
    ) {
        // Only path goes through Checks.checkNotNull; the other fields are stored as passed,
        // including the bytes array reference itself.
        Checks.checkNotNull("path", path);

        this.path = path;
        this.mimeType = mimeType;
        this.name = name;
        this.size = size;
        this.bytes = bytes;
        this.error = error;
    }

    @Override
    public final boolean equals(final Object o) {
        // Accepts only the exact FileResponse class, and null returns false before any field is
        // read.
        if (o == null || !o.getClass().equals(FileResponse.class)) return false;
        if (this == o) return true;

        final var other = (FileResponse) o;

        return Values.equal(path, other.path) &&
            Values.equal(mimeType, other.mimeType) &&
            Values.equal(name, other.name) &&
            Values.equal(size, other.size) &&
            Values.equal(bytes, other.bytes) &&
            Values.equal(error, other.error);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals. Each step adds a field's hash to the
        // running value and multiplies by 31, and error, the last field, is added without a final
        // multiply.
        int result = FileResponse.class.hashCode() * 31;
        result = (Values.hash(path) + result) * 31;
        result = (Values.hash(mimeType) + result) * 31;
        result = (Values.hash(name) + result) * 31;
        result = (Values.hash(size) + result) * 31;
        result = (Values.hash(bytes) + result) * 31;
        return Values.hash(error) + result;
    }

    @Override
    public final String toString() {
        // Prints every byte through Arrays.toString, or "null" when bytes is absent, and labels
        // error as fileSelectorNativeException.
        return "FileResponse(" +
            "path=" + path + ", " +
            "mimeType=" + mimeType + ", " +
            "name=" + name + ", " +
            "size=" + size + ", " +
            "bytes=" + Arrays.toString(bytes) + ", " +
            "fileSelectorNativeException=" + error + ")";
    }
}
