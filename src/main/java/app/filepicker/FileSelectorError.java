package app.filepicker;

/** Why a picked document could not be read, sent back inside its FileResponse. */
public record FileSelectorError(String message) {
}
