/*
 * Returns a value chosen by the fixed kind on every invoke. Most kinds build a new PickerStrategy,
 * and the rest give a DefaultSupplier, a fixed integer, a random integer or the result of a
 * SentryFlutterPlugin call.
 */
package app.filepicker;

import io.sentry.flutter.SentryFlutterPlugin;

import kotlin.jvm.functions.Function0;

import random.RandomHolder;

import supplier.DefaultSupplier;

public final class ValueSupplier implements Function0 {
    public final int                    kind;
    public ValueSupplier(
      final int kind                ) { this.kind = kind; }
    @Override public final Object invoke() {
        Object pickerStrategy;
        // Kinds 3 and 4, 6 and 7, and 9 and 10 each build the same PickerStrategy argument. Any
        // kind outside 0 to 12 falls through to PickerStrategy(5).
        switch (kind) {
                case 0  -> pickerStrategy = new PickerStrategy(0);
                case 1  -> pickerStrategy = 33554432;
                case 2  -> pickerStrategy = new PickerStrategy(1);
                case 3  -> pickerStrategy = new PickerStrategy(2);
                case 4  -> pickerStrategy = new PickerStrategy(2);
                // random int from 65536 up to Integer.MAX_VALUE
                case 5  -> pickerStrategy = RandomHolder.instance.current().nextInt(2147418112) + 65536;
                case 6  -> pickerStrategy = new PickerStrategy(3);
                case 7  -> pickerStrategy = new PickerStrategy(3);
                case 8  -> pickerStrategy = new DefaultSupplier(1);
                case 9  -> pickerStrategy = new PickerStrategy(4);
                case 10 -> pickerStrategy = new PickerStrategy(4);
                case 11 -> pickerStrategy = SentryFlutterPlugin.a();
                case 12 -> pickerStrategy = SentryFlutterPlugin.b();
                default -> pickerStrategy = new PickerStrategy(5);
        }
        return pickerStrategy;
    }
}
