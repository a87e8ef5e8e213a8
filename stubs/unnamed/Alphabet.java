// Stand-in for the handwriting library's alphabet of its word recognizer (not served): the symbols a decoded path is written in; none ships.
package unnamed;

public class Alphabet {
}
