/*
 * Prints a table of fetch progress for every listed pack, taking each pack's byte count from the
 * most advanced cache stage whose file is complete. dump lists entries from the pack source and
 * builds four columns. For each entry, loadStatus resolves the id to a pack through the manifest
 * holder, then probes the cache store from the extracted file down to the raw download.
 * Unparseable ids or unknown packs yield UNKNOWN, whose -1 values print as "?". An IOException
 * prints one error line instead of the table.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Locale;

public final class FetchProgressReport implements Reportable {

  public static final FetchProgress UNKNOWN = FetchProgress.of(-1L, -1L);

  public final PackSource packSource;
  public final FileStore cacheStore;
  public final ManifestHolder manifestHolder;

  @Override public final void dump(PrintWriter pw, boolean verbose) {
    try {
      List<PackEntry> packs = packSource.list(true);
      // With no packs listed, nothing is printed, not even the heading.
      if (packs.isEmpty()) {
        return;
      }
      pw.println("## Fetch progress status report");
      TableBuilder tb = Tables.builder().setSeparator('|');
      Table table = Guards.newTable().setBordered(false);
      tb.name = "id";
      table = table.addColumn(tb.build());
      tb.name = "progress";
      table = table.addColumn(tb.setRightAligned(false).setWidth(50).build());
      tb.name = "cur/total bytes";
      table = table.addColumn(tb.setWidth(16).build());
      tb.name = "%";
      table = table.addColumn(tb.setMaxWidth(8).build());
      for (PackEntry entry : packs) {
        String id = entry.descriptor.getId();
        FetchProgress progress = loadStatus(id);
        Object[] values = new Object[] {
            verbose ? Guards.qualify(entry.descriptor.getOrigin().getName(), id) : id,
            progress.render(),
            formatSize(progress.getValue()) + "/" + formatSize(progress.getTotal()),
            progress.fraction() * 100F >= 0 ? String.format(Locale.US, "%.2f", progress.fraction() * 100F) : "?"
        };
        table.addRow(values);
      }
      table.build().print(pw);
    } catch (IOException ioe) {
      pw.printf("Error printing progress status report: %s\n", ioe.getMessage());
    }
  }

  private final FetchProgress loadStatus(String id) throws IOException {
    PackId packKey;
    try {
      packKey = PackId.parse(id);
    } catch (PackIdException e) {
      return UNKNOWN;
    }
    ResourcePack pack = AppUtils.loadModule(packKey, manifestHolder.getManifest(), manifestHolder);
    if (pack == null) {
      return UNKNOWN;
    }

    PackId key = pack.key();
    boolean compressed = pack.isCompressed();
    // Only compressed packs have an expected size. Others pass -1 to isComplete.
    long expectedSize = compressed ? pack.size() : -1L;
    // Stages are checked from the most advanced one down; the status carries the bytes found.
    PackStatus status;
    File extractedFile = cacheStore.getPackFile(Strings.fullName(key));
    // Stage 4 is a complete extracted file, and stage 3 a complete file under the slice name.
    long extractedSize = extractedFile.length();
    if (FileStore.isComplete(extractedFile, expectedSize, extractedSize)) {
      status = PackStatus.of(4, extractedSize);
    } else {
      File verifiedFile = cacheStore.getPackFile(Strings.sliceName(key));
      long verifiedSize = verifiedFile.length();
      if (FileStore.isComplete(verifiedFile, expectedSize, verifiedSize)) {
        status = PackStatus.of(3, verifiedSize);
      } else {
        File downloadFile = cacheStore.getPackFile(Strings.versionedName(key, null));
        long downloadSize = downloadFile.length();
        // The download stage compares against PackUtil.getPackSize instead of pack.size. A
        // complete download is stage 2 and a partial one stage 1, both reporting the download
        // file's length.
        status = FileStore.isComplete(downloadFile, compressed ? PackUtil.getPackSize(pack) : -1L, downloadSize)
            ? PackStatus.of(2, downloadSize)
            : PackStatus.of(1, downloadSize);
      }
    }
    // Progress is the reached stage's bytes over pack.size(), for example 500 bytes of a 1000-byte
    // pack.
    return FetchProgress.of(status.getBytes(), pack.size());
  }

  private static String formatSize(long size) {
    // Negative sizes, such as UNKNOWN's -1, print as "?".
    return size >= 0 ? Long.toString(size) : "?";
  }

  FetchProgressReport(PackSource packSource, FileStore cacheStore,
      ManifestHolder manifestHolder) {
    this.packSource = packSource;
    this.cacheStore = cacheStore;
    this.manifestHolder = manifestHolder;
  }
}
