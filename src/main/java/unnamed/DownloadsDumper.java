/*
 * Prints the registry's active downloads as a two-column table of payload name and request
 * parameters.
 */
package unnamed;

import java.io.PrintWriter;
import java.util.Map;

final class DownloadsDumper implements Dumper {
   public final DownloadRegistry registry;

   DownloadsDumper(DownloadRegistry registry) {
      this.registry = registry;
   }

   @Override
   public final void dump(PrintWriter writer, boolean isTerse) {
      TableBuilder tableBuilder = Tables.builder().setSeparator('|');
      writer.println("## Active downloads");
      Table emptyTable = Guards.newTable();
      // The same builder is reused for both columns, so its name must be set before each build
      // call.
      tableBuilder.name = "id";
      Table idTable = emptyTable.addColumn(tableBuilder.build());
      tableBuilder.name = "params";
      Table table = idTable.addColumn(tableBuilder.build());
      table.emptyText = "-Empty-";
      // Adds one row per registry entry, in the map's iteration order.
      for(Map.Entry<String, ActiveDownload> entry : this.registry.downloads.entrySet()) {
         table.addRow(entry.getKey(), entry.getValue().key.toString());
      }

      table.build().print(writer);
   }
}
