// Stand-in for the handwriting library's connection factory (not served), which opens the cloud recognizer's connections to its server; no such server can be reached here.
package com.google.research.handwriting.networkrecognizer;

public class ConnectionFactory {
  public static ConnectionFactory create() {
    return new ConnectionFactory();
  }
}
