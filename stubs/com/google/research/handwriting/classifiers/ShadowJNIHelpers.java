// Stand-in for loading the native handwriting libraries: the shadows in this folder do their work, so nothing is loaded.
package com.google.research.handwriting.classifiers;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNIHelpers.class)
public class ShadowJNIHelpers {
  @Implementation
  protected static void loadNativeLibraries(boolean loadWordRecognizer) {
  }
}
