/*
 * Collects the attributes of a data_package XML element and its extra_values child, then builds a
 * DownloadablePackage from them. parse reads the attributes, lets parseChildNodes call handleNode
 * for each child, and only then builds extraValues. build passes the builder to the
 * DownloadablePackage constructor, which enforces the id and consumer rules. reset clears the
 * builder's fields so one builder can parse several elements in turn.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilder;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class DownloadablePackageBuilder
        implements IBuilder, SimpleXmlParser.INodeHandler
{
    public final ResourceValuesBuilder extraValuesBuilder = ResourceValues.newBuilder();
    public final LanguageTagBuilder languageBuilder = new LanguageTagBuilder();
    public final Splitter splitter;
    public boolean alwaysAllowDownloadWithBattery;

    public boolean alwaysAllowMeteredNetwork;
    public String packageId;
    public int displayNameRes;
    public String type;
    public String[] consumers;
    public String[] depends;
    public String updateChecker;
    /**
     * Starts as EMPTY, but reset sets it to null until parse builds it again.
     */
    public ResourceValues extraValues = ResourceValues.EMPTY;
    public VersionNumber version;

    public DownloadablePackageBuilder()
    {
        // Comma splitter used for the consumers and depends attributes.
        CharMatcher separator = CharMatcher.is(',');
        Preconditions.checkNotNull(separator);
        this.splitter = Splitter.on(separator);
    }

    @Override
    public final void handleNode(SimpleXmlParser xmlParser) throws IOException, XmlPullParserException {
        String tagName = xmlParser.getXmlParser().getName();

        // extra_values is the only child element accepted; any other child stops parsing with an
        // exception from the parser.
        if ("extra_values".equals(tagName)) {
            this.extraValuesBuilder.parse(xmlParser);
        } else {
            throw xmlParser.newException("Unexpected xml node:" + xmlParser.getXmlParser().getName());
        }
    }

    @Override
    public final IBuilder reset() {
        // displayNameRes returns to -1, the same fallback used when display_name is not a resource
        // reference.
        this.packageId = null; this.type = null; this.version = null; this.displayNameRes = -1; this.consumers = null; this.depends = null; this.updateChecker = null; this.extraValues = null; this.extraValuesBuilder.reset();
        this.languageBuilder.reset();
        this.alwaysAllowMeteredNetwork = false;
        this.alwaysAllowDownloadWithBattery = false;
        return this;
    }

    @Override
    public final Object build() {
        // Calling build before parse, or after reset, leaves packageId null and so throws
        // NullPointerException.
        return new DownloadablePackage(this);
    }

    @Override
    public final IBuilder parseFrom(Context context, Object obj)
    {
        // Ignores both arguments and leaves the builder unchanged.
        return this;
    }

    @Override
    public final IBuilder parse(SimpleXmlParser xmlParser) throws IOException, XmlPullParserException {
        String tagName = xmlParser.getXmlParser().getName();

        if ("data_package".equals(tagName)) {
            AttributeSet attributes = Xml.asAttributeSet(xmlParser.getXmlParser());
            // Unknown attributes are skipped, and a repeated attribute keeps its last value.
            int i = 0; for (int count = attributes.getAttributeCount(); i < count; ++i) {
                String attrName = attributes.getAttributeName(i);

                if ("package_id".equals(attrName)) {
                    this.packageId = attributes.getAttributeValue(i);
                } else if ("lang".equals(attrName)) {
                    this.languageBuilder.setLanguageTag(attributes.getAttributeValue(i));
                } else if ("type".equals(attrName)) {
                    this.type = attributes.getAttributeValue(i);
                } else if ("consumers".equals(attrName)) {
                    // consumers and depends are read with the comma splitter, so a list such as
                    // "a,b" is split at the comma.
                    this.consumers = ResourceAttrUtils.getStringArrayAttribute(xmlParser.context, attributes, i, this.splitter);
                } else if ("depends".equals(attrName)) {
                    this.depends = ResourceAttrUtils.getStringArrayAttribute(xmlParser.context, attributes, i, this.splitter);
                } else if ("version".equals(attrName)) {
                    // VersionNumber.parse keeps only the leading numeric components.
                    this.version = VersionNumber.parse(attributes.getAttributeValue(i));
                } else if ("display_name".equals(attrName)) {
                    this.displayNameRes = attributes.getAttributeResourceValue(i, -1);
                } else if ("update_checker".equals(attrName)) {
                    this.updateChecker = attributes.getAttributeValue(i);
                } else if ("always_allow_metered_network".equals(attrName)) {
                    // A missing or non-boolean value for either flag leaves it false.
                    this.alwaysAllowMeteredNetwork = attributes.getAttributeBooleanValue(i, false);
                } else if ("always_allow_download_with_battery".equals(attrName)) {
                    this.alwaysAllowDownloadWithBattery = attributes.getAttributeBooleanValue(i, false);
                }
            }
            // Child nodes are handled before extraValues is built, so values from extra_values are
            // included.
            xmlParser.parseChildNodes(this);
            this.extraValues = this.extraValuesBuilder.build();
            return this;
        }
        // Any element other than data_package is rejected; the message names the element when its
        // name is non-empty.
        String nodeName = String.valueOf(xmlParser.getXmlParser().getName()); throw new XmlPullParserException(nodeName.length() != 0 ? "Unexpected xml node:" + nodeName : new String("Unexpected xml node:"));
    }
}
