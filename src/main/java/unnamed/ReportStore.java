package unnamed;

import android.content.Context;

import com.google.protobuf.MessageLite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/** The feedback reports of one kind waiting for upload, one file each, oldest first. */
public final class ReportStore {
    private final File directory;

    public ReportStore(Context context, UploadType type) {
        directory = new File(context.getFilesDir(), "feedback/" + type.name().toLowerCase(Locale.US));
    }

    public File[] listReports() {
        File[] files = directory.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** Keeps a report until it is uploaded and returns its file. */
    public File save(MessageLite report) throws IOException {
        directory.mkdirs();
        File file = File.createTempFile("report-" + System.currentTimeMillis() + "-", ".pb", directory);
        try (FileOutputStream out = new FileOutputStream(file)) {
            report.writeTo(out);
        }
        return file;
    }
}
