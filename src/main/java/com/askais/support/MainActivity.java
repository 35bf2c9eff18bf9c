package com.askais.support;

import app.bridge.SentryCryptoBridge;
import app.filepicker.FilePickerPlugin;
import app.telemetry.AppLogBreadcrumbs;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;

import K1.SecureWindowState;

/** The app's start: hands the Flutter side its platform channels and the file-picker plug-in. */
public class MainActivity extends FlutterActivity {

    public static final String CRASH_REPORTS_CHANNEL = "com.askais.support/crash_reports";
    public static final String SECURE_WINDOW_CHANNEL = "com.askais.support/secure_window";

    public final FilePickerPlugin filePicker = new FilePickerPlugin();

    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        AppLogBreadcrumbs.appContext = getApplicationContext();
        SecureWindowState.activityRef = new WeakReference<>(this);
        new MethodChannel(engine.getDartExecutor(), CRASH_REPORTS_CHANNEL).setMethodCallHandler(new SentryCryptoBridge(21));
        new MethodChannel(engine.getDartExecutor(), SECURE_WINDOW_CHANNEL).setMethodCallHandler(new SentryCryptoBridge(0));
        filePicker.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(engine.getDartExecutor()));
        filePicker.onAttachedToActivity(getActivityBinding());
    }
}
