// Stand-in for the handwriting library's stroke model of its word recognizer (not served): no model ships, so it scores nothing.
package com.google.research.handwriting.classifiers;

public class StrokeModel {
}
