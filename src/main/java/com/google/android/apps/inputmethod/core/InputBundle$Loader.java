/*
 * Turns an XML node into an InputBundle by parsing it into an ime definition; a bundle comes back
 * only if that definition checks as valid, otherwise null.
 */
package com.google.android.apps.inputmethod.core;

import android.content.Context;

import com.google.android.apps.inputmethod.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.core.metadata.ImeDef$Builder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class InputBundle$Loader {

        private final Context context;
        private final InputBundleDelegate delegate;
        /**
         * One builder serves every load call, so each load resets it before parsing.
         */
        private final ImeDef$Builder imeDefBuilder = new ImeDef$Builder();

        public InputBundle$Loader(Context context, InputBundleDelegate delegate) {
            this.context = context;
            this.delegate = delegate;
        }

        public InputBundle load(SimpleXmlParser parser) {
            try {
                ImeDef imeDef = imeDefBuilder.reset().parse(parser).build();
                // An invalid definition yields null with nothing logged, unlike a parse or read
                // failure.
                if (imeDef.isValid()) {
                    return new InputBundle(context, delegate, imeDef);
                }
            } catch (XmlPullParserException e) {
                // Logs the name of the node the parser was on when the error was thrown.
                Logger.e("Failed to load an ime from xml node:" + parser.getName(), e);
            } catch (IOException e) {
                Logger.e("Failed to load an ime from xml node:" + parser.getName(), e);
            }
            return null;
        }
    }
