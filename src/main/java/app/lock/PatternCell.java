/*
 * Fixed pool of nine immutable grid cells built in the static initializer; of hands out the shared
 * instance for a row and column.
 */
package app.lock;

/**
 * One dot of the 3x3 pattern grid. Instances are cached, so the same dot is always the same
 * object and patterns compare with List.equals.
 */
final class PatternCell {
    private static final PatternCell[][] cells = new PatternCell[3][3];

    static {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 3; ++column) {
                cells[row][column] = new PatternCell(row, column);
            }
        }
    }

    private final int row;

    private final int column;

    private PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * of(1, 2) returns cells[1][2] every time; equals is not overridden, so List.contains and
     * List.equals compare by identity. Rows or columns outside 0 to 2 throw.
     */
    static PatternCell of(int row, int column) {
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            throw new IllegalArgumentException("row and column must be in 0..2");
        }
        return cells[row][column];
    }

    int getRow() {
        return row;
    }

    int getColumn() {
        return column;
    }
}
