/*
 * Turns a crash broadcast into a feedback report and starts its upload. onReceive reads six crash
 * fields from intent extras in a fixed order and stores each in a CrashDetails builder with its
 * presence bit. It then builds and checks the details, wraps them in a report with a generated
 * description and an optional app language, checks that report, and passes it to the shared
 * feedback uploader. Each step is nested inside the one before it, so the first field that fails
 * throws and nothing is uploaded. The shared task tracker brackets the whole receive.
 */
package com.google.android.apps.xcn.libraries.feedback.receiver;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.UninitializedMessageException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.xcn.libraries.feedback.uploader.FeedbackUploadService;

import unnamed.CrashDetails;
import unnamed.FeedbackComponents;
import unnamed.FeedbackReportMessage;
import unnamed.FeedbackUploader;
import unnamed.UploadTaskTracker;
import unnamed.UploadResultLogger;
import com.google.common.flogger.FluentLogger;

/**
 * Receiver for crash reports. It builds a crash feedback report from the intent extras and hands
 * it to the feedback uploader.
 */
public final class FeedbackReceiver extends BroadcastReceiver {
    public static final FluentLogger receiverLogger = FluentLogger.forEnclosingClass();

    /**
     * Each receiver instance calls shutdown on the shared feedback component as soon as it is
     * constructed. The component must implement FeedbackUploadService.UploadLifecycle, or this
     * cast throws ClassCastException.
     */
    public FeedbackReceiver() {
        ((FeedbackUploadService.UploadLifecycle) FeedbackComponents.get()).shutdown();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // beginReceive is paired with endTask in the finally block, so the tracker learns the
        // receive has ended whether the report reaches the uploader or an exception escapes.
        UploadTaskTracker contextManager = FeedbackComponents.get().taskTracker;
        contextManager.beginReceive();
        try {
            String exceptionClass;
            String throwingMethod;
            String throwingFile;
            int throwingLine;
            String throwingClass;
            String stackTrace;
            FeedbackReportMessage finishedReport;
            CrashDetails.Builder detailsBuilder = CrashDetails.DEFAULT_INSTANCE.toBuilder();
            // A missing extra becomes the text Unknown, so an intent with no extras still yields a
            // full report. Only an extra that is present but unusable stops the chain.
            if (intent.hasExtra(
                    "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.exceptionClass")) {
                exceptionClass =
                        intent
                                .getStringExtra(
                                        "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.exceptionClass");
            } else {
                exceptionClass = "Unknown";
            }
            // Each field repeats the same steps: call copyOnWrite(), re-read the details message, then set
            // its presence bit and value.
            CrashDetails details = detailsBuilder.edit();
            // This check fails only when the extra exists but getStringExtra returns null, for
            // example when it holds null or a non-String value. The matching else then throws
            // NullPointerException.
            if (exceptionClass != null) {
                // The presence bits are exceptionClass 1, throwingFile 4, throwingLine 8,
                // throwingClass 16, throwingMethod 32 and stackTrace 64. Once all six fields are
                // set, together they OR 125 into the mask.
                details.presenceBits |= 1;
                details.exceptionClass = exceptionClass;
                if (intent.hasExtra(
                        "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.stackTrace")) {
                    stackTrace =
                            intent
                                    .getStringExtra(
                                            "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.stackTrace");
                } else {
                    stackTrace = "Unknown";
                }
                details = detailsBuilder.edit();
                if (stackTrace != null) {
                    details.presenceBits |= 64;
                    details.stackTrace = stackTrace;
                    if (intent.hasExtra(
                            "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.throwingClass")) {
                        throwingClass =
                                intent
                                        .getStringExtra(
                                                "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.throwingClass");
                    } else {
                        throwingClass = "Unknown";
                    }
                    details = detailsBuilder.edit();
                    if (throwingClass != null) {
                        details.presenceBits |= 16;
                        details.throwingClass = throwingClass;
                        if (intent.hasExtra(
                                "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.throwingFile")) {
                            throwingFile =
                                    intent
                                            .getStringExtra(
                                                    "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.throwingFile");
                        } else {
                            throwingFile = "Unknown";
                        }
                        details = detailsBuilder.edit();
                        if (throwingFile != null) {
                            details.presenceBits |= 4;
                            details.throwingFile = throwingFile;
                            if (intent.hasExtra(
                                    "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.throwingLine")) {
                                // A missing extra gives -1. An extra that is present under this
                                // key but is not an int gives getIntExtra's default of 0, so the
                                // two cases stay distinguishable.
                                throwingLine =
                                        intent
                                                .getIntExtra(
                                                        "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.throwingLine",
                                                        0);
                            } else {
                                throwingLine = -1;
                            }
                            details = detailsBuilder.edit();
                            // The line number is an int and has no null check, so bit 8 is set
                            // every time this point is reached.
                            details.presenceBits = 8 | details.presenceBits;
                            details.throwingLine = throwingLine;
                            if (intent.hasExtra(
                                    "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.throwingMethod")) {
                                throwingMethod =
                                        intent
                                                .getStringExtra(
                                                        "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.throwingMethod");
                            } else {
                                throwingMethod = "Unknown";
                            }
                            details = detailsBuilder.edit();
                            if (throwingMethod != null) {
                                details.presenceBits |= 32;
                                details.throwingMethod = throwingMethod;
                                // The built details are attached only when they are initialized.
                                // Otherwise UninitializedMessageException is thrown.
                                CrashDetails builtDetails = detailsBuilder.buildPartial();
                                if (builtDetails.isInitialized()) {
                                    details = builtDetails;
                                    FeedbackReportMessage.Builder report =
                                            FeedbackReportMessage.DEFAULT_INSTANCE.toBuilder();
                                    FeedbackReportMessage crashReport = report.edit();
                                    // The build label is fixed to RELEASE. For example,
                                    // exceptionClass java.lang.IllegalStateException and
                                    // throwingClass com.example.Foo give "[Auto crash
                                    // report(RELEASE)] java.lang.IllegalStateException in
                                    // com.example.Foo". With no extras, the description reads
                                    // "[Auto crash report(RELEASE)] Unknown in Unknown".
                                    String format = String.format(
                                            "[Auto crash report(%s)] %s in %s", "RELEASE", details.exceptionClass,
                                            details.throwingClass);
                                    // String.format never returns null, so this branch always sets
                                    // the description together with bit 1.
                                    if (format != null) {
                                        crashReport.presenceBits = 1 | crashReport.presenceBits;
                                        crashReport.description = format;
                                        crashReport = report.edit();
                                        // details holds the message that was just built and
                                        // checked, so this branch sets the crash details together
                                        // with bit 4.
                                        if (details != null) {
                                            crashReport.crashDetails = details;
                                            crashReport.presenceBits |= 4;
                                            // The app language is optional. Without the extra, bit
                                            // 8 stays clear and the report goes out without it. An
                                            // extra that is present but reads as null throws
                                            // NullPointerException instead.
                                            if (intent.hasExtra(
                                                    "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.appLanguage")) {
                                                String appLanguage = intent
                                                        .getStringExtra(
                                                                "com.google.android.apps.xcn.libraries.feedback.receiver.FeedbackReceiver.appLanguage");
                                                crashReport = report.edit();
                                                if (appLanguage != null) {
                                                    crashReport.presenceBits |= 8;
                                                    crashReport.appLanguage = appLanguage;
                                                } else {
                                                    throw new NullPointerException();
                                                }
                                            }
                                            // The finished report must pass the same initialized check
                                            // as the details, or UninitializedMessageException is thrown.
                                            finishedReport = report.buildPartial();
                                            if (finishedReport.isInitialized()) {
                                                // The uploader receives the Context as well as the
                                                // finished report. Its future may still be running
                                                // when onReceive returns and endTask runs, and
                                                // UploadResultLogger gets the outcome later on
                                                // whichever thread completes it.
                                                FeedbackUploader feedbackUploader = FeedbackComponents.get().feedbackUploader;
                                                ListenableFuture upload = feedbackUploader.upload(context, finishedReport);
                                                UploadResultLogger resultLogger =
                                                        new UploadResultLogger();
                                                Futures.addCallback(upload, resultLogger, MoreExecutors.directExecutor());
                                                return;
                                            }
                                            throw new UninitializedMessageException(finishedReport);
                                        }
                                        throw new NullPointerException();
                                    }
                                    throw new NullPointerException();
                                }
                                throw new UninitializedMessageException(builtDetails);
                            }
                            throw new NullPointerException();
                        }
                        throw new NullPointerException();
                    }
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            }
            // Every NullPointerException and UninitializedMessageException thrown above leaves
            // onReceive only after the finally block has called endTask.
            throw new NullPointerException();
        } finally {
            contextManager.endTask();
        }
    }
}
