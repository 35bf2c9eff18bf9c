package app.filepicker;

/** A picker strategy, known by its kind; equal kinds are equal strategies. */
public record PickerStrategy(int kind) {
}
