/*
 * Connects XML parsing to package registration: for each data_package element, the shared builder
 * is reset, filled from the parser, and the definition it builds is registered with the manager.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

final class DataPackageXmlHandler
  implements SimpleXmlParser.INodeHandler
{
  public final DownloadablePackageBuilder builder;
  public final AbstractDownloadableDataManager manager;
  
  DataPackageXmlHandler(AbstractDownloadableDataManager manager, final DownloadablePackageBuilder packageBuilder)
  {
    this.manager = manager;
    this.builder = packageBuilder;
  }
  
  @Override
  public final void handleNode( SimpleXmlParser parser) throws IOException, XmlPullParserException
  {
    // Other element names are skipped. Resetting first keeps values from the previous package out
    // of this one.
    if ("data_package".equals(parser.getParser().getName()))
    {
      this.builder.reset();
      DownloadablePackage pkgDef = ( DownloadablePackage) ((DownloadablePackageBuilder) this.builder.parse(parser)).build();
      this.manager.registerDataPackageDef(pkgDef);
    }
  }
}
