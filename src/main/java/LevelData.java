/**
 * The numbers that rounds are built on, by world and by piece type.
 */
public final class LevelData {
    // Time Challenge seconds for worlds 1..10. Each world leaves ten seconds less.
    public static final int[] timeLimits = new int[]{180, 170, 160, 150, 140, 130, 120, 110, 100, 90};
    // Side in px of one square frame of each type's Nban image: 3 px a cell times the largest
    // width or height of the type over its rotations.
    public static final int[] pieceSizes = new int[]{24, 24, 18, 18, 12, 12, 12};
}
