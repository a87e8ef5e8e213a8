/*
 * Four scroll directions, each named by its start and end edge.
 */
package unnamed;

public enum ScrollDirection
{
    TOP_TO_BOTTOM, BOTTOM_TO_TOP, LEFT_TO_RIGHT, RIGHT_TO_LEFT;
}
