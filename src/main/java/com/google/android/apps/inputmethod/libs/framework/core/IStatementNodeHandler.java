package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.Set;

/**
 * Handles statement nodes to read from xml source.
 */
public interface IStatementNodeHandler {
  /**
   * Tag names claimed; handleNode receives one as statement.
   */
  String[] getStatementTags();
  void handleNode(SimpleXmlParser parser, SimpleXmlParser.INodeHandler visitor,
      String statement, Set<String> includeFiles);
}
