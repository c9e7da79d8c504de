/*
 * A mutable pair of integer coordinates, readable within the package.
 */
package app.lock;

public final class Point {
    int x;
    int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
